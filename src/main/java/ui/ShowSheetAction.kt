/*
 * Action that opens a modal bottom sheet; show() suspends, so it runs in a coroutine launched on
 * the given scope.
 */
package ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowSheetAction(private val sheetState: ModalBottomSheetState, private val coroutineScope: CoroutineScope) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
