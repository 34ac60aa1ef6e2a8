/*
 * Focus callback that copies whether the node or one of its children has focus into the held
 * boolean state.
 */
package ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangedAction(
    val state: MutableState<Boolean>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        state.value = focusState.hasFocus
    }
}
