/*
 * Reads the state per call, so replaced actions take effect without rebuilding it.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.MutableState

class InvokeStoredCallback(
    private val state: MutableState<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        state.value.invoke()
    }
}
