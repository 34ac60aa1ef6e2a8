/*
 * Wraps Material's TopAppBar so shop detail screens share one header; the caller's title and
 * actions pass straight through, and only the white background and the back-arrow navigation icon
 * are fixed here.
 */
package header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A white top bar with a back arrow that calls [onClick], the [title] and the [actions]. */
@Composable
fun ShopDetailHeader(
    title: @Composable () -> Unit,
    onClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onClick) {
                // The fixed English text "back" is what accessibility services read for the arrow;
                // it does not come from a string resource.
                Icon(Icons.Filled.ArrowBack, contentDescription = "back")
            }
        },
        actions = actions,
        backgroundColor = Color.White,
    )
}
