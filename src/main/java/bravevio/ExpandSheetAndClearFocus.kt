/*
 * Suspending action that brings the sheet to Expanded, animating only when it is not already
 * there, and then clears focus.
 */
package bravevio

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.focus.FocusManager
import app.ui.common2.BottomSheetValue2
import app.ui.common2.ModalSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class ExpandSheetAndClearFocus(
    private val sheetState: ModalSheetState,
    private val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sheetState.currentValue != BottomSheetValue2.Expanded) {
            sheetState.animateTo(BottomSheetValue2.Expanded)
        }
        // This runs after animateTo has returned, and force clears focus even where the focused
        // element would otherwise keep it.
        focusManager.clearFocus(force = true)
    }
}
