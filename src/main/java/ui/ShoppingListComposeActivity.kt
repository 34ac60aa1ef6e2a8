/*
 * Shows a shopping list screen in Compose. Four selector objects read the visible items, the sync
 * status, the session and the item being typed from AppState, and events go out through
 * AppGlobals.checkNotFull. Content passes these values to a scaffold with a body, a header and a
 * bottom sheet. It keeps the typed title in local state and sends it back as an UpdateTitle event
 * each time it changes. A Synchronize event goes out in the effect keyed on Unit, when the sync
 * status is null, on refresh and in onDestroy.
 */
package ui

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.compose.onDisposeEffect
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase
import app.atom.isPending
import app.atom.selectCom
import app.events.AppGlobals
import scaffold.AppScaffoldComposable
import app.ui.common2.rememberKimModalBottomSheetState as rememberAppModalBottomSheetState
import core.AppState
import core.SessionState
import core.shops.ShoppingList
import core.shops.ShoppingListE
import core.shops.ShoppingListItem
import zalbeLor.FE
import zalbeLor.EventLogger
import kotlinx.coroutines.launch

@Keep
class ShoppingListComposeActivity : BaseActivity() {
    /**
     * Builds the screen from selector results and remembered local state, and the effects below
     * link that state to dispatched events.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        val keyboard = LocalSoftwareKeyboardController.current
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        val list = selectCom(LocalListSelector)
        val syncState = selectCom(SyncStatusSelector)
        val session = selectCom(SessionSelector)
        val formItem = selectCom(FormItemSelector)
        val showSheet = remember { mutableStateOf(false) }
        // The title being typed, seeded from the stored form item and sent back through the effect
        // keyed on it, so a local change reaches the app state.
        val formTitle = remember { mutableStateOf("") }
        val listState = rememberLazyListState()
        val sheetState = rememberAppModalBottomSheetState()
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * Returns Offset.Zero, so none of the scroll is consumed and the list scrolls
                 * normally. The keyboard is just hidden before the scroll delta is applied.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    keyboard?.hide()
                    return Offset.Zero
                }
            }
        }

        disposeEffect(Unit) {
            AppGlobals.checkNotFull(ShoppingListE.Synchronize)
            formTitle.value = formItem?.title ?: ""
        }

        // Keyed on the sheet flag and the item count, so adding an item while the sheet is open
        // runs ShoppingListScroll again.
        onDisposeEffect(showSheet.value, list.items.size) {
            if (showSheet.value) {
                scope.launch { ui.ShoppingListScroll(listState) }
            }
        }

        disposeEffect(formTitle.value) {
            AppGlobals.checkNotFull(ShoppingListE.Form.UpdateTitle(formTitle.value))
        }

        disposeEffect(listState) {
            //dismiss the keyboard on scroll
            if (listState.isScrollInProgress) keyboard?.hide()
        }

        // A Failure shows a snackbar and a null status asks for a sync. Any other status, such as
        // pending, matches no branch and does nothing.
        disposeEffect(syncState) {
            //error state init / clear
            when (syncState) {
                is Failure -> scope.launch { ui.ShowSnackbarCoroutine(syncState, context) }
                null -> AppGlobals.checkNotFull(ShoppingListE.Synchronize)
            }
        }

        // A missing item or a blank title only opens the sheet with the keyboard. A null title
        // counts as blank because null != false is true, and "  " trims to empty. The "required"
        // snackbar shows only if the sheet was already open. Otherwise the item is added and
        // logged, and the title is cleared.
        fun addItem() {
            val item = formItem
            val title = formItem?.title
            if (item == null || title?.trim()?.isEmpty() != false) {
                if (showSheet.value) scope.launch { ui.ShowItemRequiredSnackbar(snackbarHostState, context).show() }
                keyboard?.show()
                showSheet.value = true
            } else {
                AppGlobals.checkNotFull(ShoppingListE.Form.Add)
                EventLogger.logAnalyticsEvent(
                    AppGlobals.analytics(this@ShoppingListComposeActivity),
                    FE.ShoppingListAddItem(formItem?.title)
                )
                // Clearing the title changes the key of the UpdateTitle effect, which then sends
                // an empty title.
                formTitle.value = ""
                keyboard?.show()
                showSheet.value = true
            }
        }

        // True only while the sync status is pending and false when it is null. It drives the
        // scaffold's loading state.
        val isOnline = syncState?.isPending() ?: false

        // Splits the items by checked flag and keeps their order, for example unchecked a, checked
        // b, unchecked c gives unchecked [a, c] and checked [b].
        val sortedList = list.items.fold(SortedShoppingList()) { sorted, it ->
            when (it.checked) {
                true ->
                    sorted.copy(checkedItems = sorted.checkedItems + it)

                false ->
                    sorted.copy(uncheckedItems = sorted.uncheckedItems + it)
            }
        }

        AppScaffoldComposable(isLoading = isOnline, onRefresh = { AppGlobals.checkNotFull(ShoppingListE.Synchronize) }) {
            val pinnedScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
            // Remembered per keyboard controller, so the tap handler is rebuilt only when the
            // controller changes.
            val click = remember(keyboard) { TapHideKeyboardHandler(keyboard) }

            Scaffold(
                modifier = Modifier
                    .pointerInput(Unit, click),
                content = {
                    ContentBody(
                        nestedScrollConnection = nestedScrollConnection,
                        listState = listState,
                        list = list,
                        sortedList = sortedList,
                        focusManager = focusManager,
                        showSheet = showSheet,
                        snackbarHostState = snackbarHostState,
                        addItem = ::addItem,
                        formTitle = formTitle,
                    )
                },
                topBar = {
                    ContentHeader(
                        behavior = pinnedScrollBehavior,
                        context = context,
                        scope = scope,
                        sheetState = sheetState,
                    )
                },
            )
        }
        // Placed outside the scaffold but shares sheetState with the header, which can open it.
        ContentBottomSheet(
            sheetState = sheetState,
        )
    }

    /**
     * Sends a final sync before the activity is torn down.
     */
    override fun onDestroy() {
        AppGlobals.checkNotFull(ShoppingListE.Synchronize)
        super.onDestroy()
    }

    /** The list's scroll connection: it hides the keyboard while the list scrolls (see Content). */
    class KeyboardNestedScroll(connection: NestedScrollConnection) : NestedScrollConnection by connection

    /** The add button's and the keyboard's Done action: adds the typed item (see addItem in Content). */
    class AddItemAction(private val addItem: () -> Unit) : () -> Unit {
        override fun invoke() = addItem()
    }

    /**
     * Leaves out items marked removed, so they are neither shown nor counted in the item count
     * used by the scroll effect.
     */
    private object LocalListSelector : (AppState) -> ShoppingList {
        override fun invoke(state: AppState): ShoppingList {
            return ShoppingList(items = state.localShoppingList.items.filter { !it.isRemoved })
        }
    }

    /**
     * A null result means no sync status is stored, which the sync effect answers with a
     * Synchronize event.
     */
    private object SyncStatusSelector : (AppState) -> TypedBase<ErrorWithMsg, Unit>? {
        override fun invoke(state: AppState): TypedBase<ErrorWithMsg, Unit>? {
            return state.shoppingListSyncStatus
        }
    }

    private object SessionSelector : (AppState) -> SessionState {
        override fun invoke(state: AppState): SessionState {
            return state.session
        }
    }

    /**
     * Null when no item is being edited, and addItem then only opens the sheet.
     */
    private object FormItemSelector : (AppState) -> ShoppingListItem? {
        override fun invoke(state: AppState): ShoppingListItem? {
            return state.formShoppingListItem
        }
    }
}
