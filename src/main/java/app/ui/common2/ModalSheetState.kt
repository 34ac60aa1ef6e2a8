/*
 * Swipeable state for a custom bottom sheet that pairs its anchor value with a separate visibility
 * flag. hide animates to Hidden and only then clears the flag.
 */
package app.ui.common2

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
class ModalSheetState(
    initialValue: BottomSheetValue2,
    confirmStateChange: (BottomSheetValue2) -> Boolean = { true },
    val visible: MutableState<Boolean>
) : SwipeableState<BottomSheetValue2>(
    initialValue = initialValue,
    animationSpec = SwipeableDefaults.AnimationSpec,
    confirmStateChange = confirmStateChange
) {
    suspend fun hide() {
        // animateTo suspends until the animation ends; if it is cancelled, the next line never
        // runs and visible stays true.
        animateTo(BottomSheetValue2.Hidden)
        visible.value = false
    }
}
