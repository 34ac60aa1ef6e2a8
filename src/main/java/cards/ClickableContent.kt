/*
 * Shows CardComponents.emptyPlaceholderTabCards with the given click handler passed straight
 * through.
 */
package cards

import androidx.compose.runtime.Composable

@Composable
fun ClickableContent(
    onClick: () -> Unit
){
    CardComponents.emptyPlaceholderTabCards(
        onClick = onClick
    )
}
