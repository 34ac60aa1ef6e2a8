/*
 * Wraps a sheet state in a composable that draws the options icon.
 */
package app.toolbar

import androidx.compose.runtime.Composable
import ui.ShoppingListSheet as MoreOptionsState

class ContentLambda(val state: MoreOptionsState) {
    @Composable
    operator fun invoke() = MoreOptionsShoppingListIcon(state)
}
