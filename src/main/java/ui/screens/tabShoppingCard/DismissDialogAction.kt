/*
 * Closes a dialog by clearing the Compose flag that shows it.
 */
package ui.screens.tabShoppingCard

import androidx.compose.runtime.MutableState

class DismissDialogAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
