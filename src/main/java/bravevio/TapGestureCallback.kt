/*
 * Tap callback that ignores the tap position and launches a coroutine that hides the modal sheet
 * through AwaitSheetDismiss.
 */
package bravevio

import androidx.compose.ui.geometry.Offset
import app.ui.common2.ModalSheetState
import shared.CoroutineLauncher

class TapGestureCallback(
    private val launcher: CoroutineLauncher,
    private val sheetState: ModalSheetState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        launcher.invoke(AwaitSheetDismiss(sheetState))
    }
}
