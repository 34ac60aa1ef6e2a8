/*
 * Runs the action currently held in the state, read afresh on each call.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.MutableState

class InvokeFavoriteCallback(
    private val callback: MutableState<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        callback.value.invoke()
    }
}
