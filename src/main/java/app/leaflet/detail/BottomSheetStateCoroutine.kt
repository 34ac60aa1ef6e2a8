/*
 * Moves a modal bottom sheet toward a requested value: Hidden hides it and Expanded shows it. Any
 * other value, such as HalfExpanded, leaves the sheet as it is.
 */
package app.leaflet.detail

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

suspend fun bottomSheetStateCoroutine(
    newValue: ModalBottomSheetValue,
    state: ModalBottomSheetState
) {
    when (newValue) {
        ModalBottomSheetValue.Hidden -> {
            state.hide()
        }
        ModalBottomSheetValue.Expanded -> {
            state.show()
        }
        else -> {
        }
    }
}
