/*
 * Draws one shopping list row inside a lazy list item. The row's placement is animated, and it
 * receives a focus-clearing action built from the focus manager and the icon-visibility state.
 */
package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import core.shops.ShoppingListItem
import shoppinglist.ShoppingListItemRow

class ShoppingListItemComposable(
    private val item: ShoppingListItem,
    private val focusManager: FocusManager,
    private val showIcons: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope) {
        ShoppingListItemRow(
            with(receiver) { Modifier.animateItem() },
            item,
            ClearFocusAction(focusManager, showIcons)
        )
    }
}
