/*
 * A no-argument callback on a boolean MutableState: kind 0 flips the flag, and every other kind
 * sets it true.
 */
package app.ui.common2

import androidx.compose.runtime.MutableState

class BooleanStateToggleLambda(
    private val kind: Int,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = !state.value
            else -> state.value = true
        }
    }
}
