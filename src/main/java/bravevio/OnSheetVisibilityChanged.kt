/*
 * Callback that ignores the sheet value it gets, sets the visible state to true, reports true to
 * the listener and returns true.
 */
package bravevio

import androidx.compose.runtime.MutableState
import app.ui.common2.BottomSheetValue2

internal class OnSheetVisibilityChanged(
    private val visibleState: MutableState<Boolean>,
    private val onVisibleChange: (Boolean) -> Unit
) : Function1<BottomSheetValue2, Boolean> {
    override fun invoke(value: BottomSheetValue2): Boolean {
        visibleState.value = true
        onVisibleChange(visibleState.value)
        return true
    }
}
