/*
 * Sets the dialog's Compose flag to true so the dialog shows.
 */
package ui.screens.tabShoppingCard

import androidx.compose.runtime.MutableState

class ShowDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
