/*
 * Fills a lazy list from a sorted shopping list: unchecked items first, then a separator, then
 * checked items. Every item is keyed by uniqueId with the content type "shoppingList", so ids must
 * be unique across both groups.
 */
package ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import ui.TabShoppingListComposables.shoppingListDividerLambda

class ShoppingListLazyContent(
    private val state: SortedShoppingList,
    private val focusManager: FocusManager,
    private val expandedState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val sortedShoppingList = state
        sortedShoppingList.uncheckedItems.forEach {
            // Unchecked items receive expandedState to control their icons; checked items below
            // are drawn through shoppingListItemContent without it.
            list.item(it.uniqueId, "shoppingList") {
                ShoppingListItemComposable(
                    item = it,
                    focusManager = focusManager,
                    showIcons = expandedState
                )(this)
            }
        }
        sortedShoppingList.checkedItems.let {
            if (it.isNotEmpty() && sortedShoppingList.uncheckedItems.isNotEmpty()) {
                // The separator appears only when both groups are non-empty. For example, with two
                // unchecked items and no checked items, no separator is added.
                list.item("separator", "Separator_", content = shoppingListDividerLambda)
            }
            if (it.isNotEmpty()) {
                it.forEach {
                    list.item(it.uniqueId, "shoppingList") {
                        shoppingListItemContent(it, focusManager)(this)
                    }
                }
            }
        }
    }
}
