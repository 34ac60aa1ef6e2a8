/*
 * Stores each focus change into the given state holder so the activity can react to it.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateSetter(private val focusState: MutableState<FocusState?>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        focusState.value = it
    }
}
