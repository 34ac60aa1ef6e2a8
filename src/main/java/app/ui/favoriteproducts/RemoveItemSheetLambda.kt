/*
 * Runs one of two click actions chosen by mode, casting its untyped fields per branch. Mode 0
 * hides a bottom sheet in a coroutine on the given scope and passes the job's completion, with the
 * cancel action, to SheetHideOnFailure. Any other mode resets an Int state to 0 and sets a
 * Category state to the internal other category from LeafletCategories.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.MutableState
import core.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.LeafletCategories

class RemoveItemSheetLambda(
    private val target: Any,
    private val state: Any,
    private val callback: Any,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val sheetState = state as androidx.compose.material3.SheetState
                val onCancel = callback as DismissViewModelAction
                val future = (target as CoroutineScope).launch {
                    HideSheetSuspendAlt(sheetState).invoke()
                }
                // The handler runs once the launched job ends, whether it completes normally, is
                // cancelled or fails.
                future.invokeOnCompletion(SheetHideOnFailure(sheetState, onCancel))
            }

            else -> {
                (state as MutableState<Int>).value = 0
                // The ComposeView in target is used only to reach a Context for looking up the
                // default category.
                val context = (target as androidx.compose.ui.platform.ComposeView).context
                val defaultCategory = LeafletCategories.otherInternalCategory(context)
                (callback as MutableState<Category>).value = defaultCategory
            }
        }
    }
}
