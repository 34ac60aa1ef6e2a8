/*
 * Composable shopping list body. A full-size Box stacks four things: a lazy list of the sorted
 * items, a shadow divider driven by the same list state, an empty placeholder, and a
 * bottom-aligned column. That column holds the snackbar host above the item input. The input reads
 * and writes inputText, sends adds to itemHandler, and reports focus changes to addItemVisible,
 * the state the list content also receives.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import core.shops.ShoppingList
import app.shoppinglist.components.ShoppingListEmptyPlaceholder
import app.shoppinglist.components.ShoppingListInput
import app.toolbar.LazyListShadowDivider

class ShoppingListBodyContent(
    private val nestedScrollConnection: ShoppingListComposeActivity.KeyboardNestedScroll,
    private val listState: LazyListState,
    private val shoppingList: ShoppingList,
    private val actions: SortedShoppingList,
    private val focusManager: FocusManager,
    private val addItemVisible: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val itemHandler: ShoppingListComposeActivity.AddItemAction,
    private val inputText: MutableState<String>,
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Scroll events reach nestedScrollConnection before the list consumes them.
            val modifierNestedScroll = Modifier.nestedScroll(nestedScrollConnection)
            // The 72 dp bottom padding lets the last rows scroll above the input column that
            // overlays the bottom of the Box.
            val contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 72.dp)
            val verticalArrangement = Arrangement.spacedBy(0.dp)
            val shoppingListLazyContent = ShoppingListLazyContent(actions, focusManager, addItemVisible)
            LazyColumn(
                modifier = modifierNestedScroll,
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                content = shoppingListLazyContent,
            )
            LazyListShadowDivider(listState)
            // The placeholder is drawn over the list only when shoppingList has no items; it does
            // not look at the sorted actions list.
            if (shoppingList.items.isEmpty()) {
                ShoppingListEmptyPlaceholder()
            }
            val alignBottomCenter = Modifier.align(Alignment.BottomCenter)
            Column(modifier = alignBottomCenter) {
                // The host sits above the input, so snackbars appear just over the field.
                SnackbarHost(snackbarHostState)
                val inputValue = inputText.value
                // This remember and the focus one on 325 take no keys, so each callback keeps its
                // first state object across recompositions. The add action on 324 is rebuilt
                // whenever itemHandler changes.
                val onTextChange = remember { NameStateUpdater(inputText) }
                val onAddItem = remember(itemHandler) { ShoppingListActionRunner(itemHandler) }
                val onFocusChange = remember { FocusChangedAction(addItemVisible) }
                ShoppingListInput(Modifier, inputValue, onTextChange, onAddItem, onFocusChange)
            }
        }
    }
}
