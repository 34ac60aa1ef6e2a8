/*
 * Calls its callback only when focus goes from held to lost. The last hasFocus value is kept in
 * the shared state.
 */
package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeListener(
        private val focused: MutableState<Boolean?>,
        private val onFocusLost: () -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(current: FocusState) {
        // With true then false the callback fires, but null then false does not.
        if (focused.value == true && !current.hasFocus) {
            onFocusLost.invoke()
        }
        focused.value = current.hasFocus
    }
}
