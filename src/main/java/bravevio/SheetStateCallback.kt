/*
 * Callback that sets hiddenFlag to false only when visibleState is true and the sheet currently
 * rests at Hidden. In every case it then passes the sheet state to onChange.
 */
package bravevio

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import app.ui.common2.BottomSheetValue2
import app.ui.common2.ModalSheetState

@OptIn(ExperimentalMaterialApi::class)
class SheetStateCallback(
    private val visibleState: MutableState<Boolean>,
    private val sheetState: ModalSheetState,
    private val hiddenFlag: MutableState<Boolean>,
    private val onChange: (ModalSheetState) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (visibleState.value) {
            if (sheetState.currentValue == BottomSheetValue2.Hidden) {
                // In all other combinations the flag keeps its current value.
                hiddenFlag.value = false
            }
        }
        onChange(sheetState)
    }
}
