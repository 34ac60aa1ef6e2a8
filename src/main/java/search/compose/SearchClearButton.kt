/*
 * Shows an icon button only when iconRes is non-null; the click wrapper is remembered per onClick,
 * so recompositions reuse it.
 */
package search.compose

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SearchClearButton(iconRes: Int?, onClick: () -> Unit) {
    if (iconRes != null) {
        val clickAction = remember(onClick) { ActionCallback(onClick, 0) }
        IconButton(onClick = clickAction, content = { SearchScanIcon(iconRes = iconRes) })
    }
}
