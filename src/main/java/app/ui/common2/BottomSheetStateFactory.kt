/*
 * Acts as a one-argument function that builds a ModalSheetState for a given initial
 * BottomSheetValue2, passing along the captured confirmation callback.
 */
package app.ui.common2

import androidx.compose.runtime.MutableState

class BottomSheetStateFactory(
    private val isSwipeControlled: MutableState<Boolean>,
    private val confirmStateChange: (BottomSheetValue2) -> Boolean
) : Function1<BottomSheetValue2, ModalSheetState> {

    override operator fun invoke(
        initialValue: BottomSheetValue2
    ): ModalSheetState {
        // Every state built here shares the same MutableState as its visibility, so changing that
        // flag reaches all of them.
        return ModalSheetState(
            initialValue = initialValue,
            confirmStateChange = confirmStateChange,
            visible = isSwipeControlled
        )
    }
}
