/*
 * Runs whichever action the state holds at call time, not at construction.
 */
package ui

import androidx.compose.runtime.MutableState

class StateActionInvoker(private val state: MutableState<() -> Unit>) : () -> Unit {
    override fun invoke() {
        state.value()
    }
}
