/*
 * The save step of a Saver: it keeps only the sheet's current BottomSheetValue2 and does not use
 * the SaverScope.
 */
package app.ui.common2

import androidx.compose.runtime.saveable.SaverScope

class SwipeableStateSaverLambda(

) : Function2<SaverScope, ModalSheetState, BottomSheetValue2> {

    override fun invoke(
        saverScope: SaverScope,
        swipeableState: ModalSheetState
    ): BottomSheetValue2 {
        return swipeableState.currentValue
    }
}
