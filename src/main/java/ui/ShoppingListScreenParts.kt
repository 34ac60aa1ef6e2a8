package ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import app.atom.ErrorWithMsg
import app.atom.Failure
import core.shops.ShoppingList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The shopping list screen's body: the list with its input row (see [ShoppingListBodyContent]). */
@Composable
internal fun ContentBody(
    nestedScrollConnection: NestedScrollConnection,
    listState: LazyListState,
    list: ShoppingList,
    sortedList: SortedShoppingList,
    focusManager: FocusManager,
    showSheet: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    addItem: () -> Unit,
    formTitle: MutableState<String>,
) = ShoppingListBodyContent(
    ShoppingListComposeActivity.KeyboardNestedScroll(nestedScrollConnection), listState, list, sortedList,
    focusManager, showSheet, snackbarHostState, ShoppingListComposeActivity.AddItemAction(addItem), formTitle,
)(PaddingValues())

/** The shopping list's options sheet (remove the checked items or all). */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ContentBottomSheet(sheetState: ModalBottomSheetState) = ShoppingListBottomSheetDialog(sheetState)

/** Opens the shopping list's options sheet. */
@OptIn(ExperimentalMaterialApi::class)
class ShowBottomSheetAction(private val sheetState: ModalBottomSheetState, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.launch { sheetState.show() }
    }
}

/** Tells that the list could not be synchronised, with the server's words when it gave some. */
fun ShowSnackbarCoroutine(failure: Failure<*>, context: Context) {
    val message = (failure.value as? ErrorWithMsg)?.error?.message ?: failure.value.toString()
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
