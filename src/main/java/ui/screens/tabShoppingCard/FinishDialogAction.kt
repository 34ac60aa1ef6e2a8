/*
 * Clears the dialog flag, then finishes the detail activity, in that order.
 */
package ui.screens.tabShoppingCard

import androidx.compose.runtime.MutableState

class FinishDialogAction(
    private val activity: CardDetailActivity,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        activity.finish()
    }
}
