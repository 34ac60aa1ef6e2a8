package bravevio

import androidx.compose.runtime.MutableState

/**
 * The mode is never read, and repeated calls leave the state true.
 */
internal class SetStateTrueAction(
    private val state: MutableState<Boolean>,
    private val mode: Int
) : Function0<Unit> {
    // Every mode sets the state to true.
    override fun invoke() {
        state.value = true
    }
}
