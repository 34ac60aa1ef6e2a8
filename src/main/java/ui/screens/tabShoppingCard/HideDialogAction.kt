/*
 * Sets the dialog's Compose state to false.
 */
package ui.screens.tabShoppingCard

import androidx.compose.runtime.MutableState

class HideDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
