/*
 * Pointer input handler that keeps detecting taps for as long as its pointer input coroutine runs.
 * Each tap goes to TapGestureCallback, which launches a hide of the sheet.
 */
package bravevio

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.common2.ModalSheetState
import shared.CoroutineLauncher

class TapGestureHandler(
    private val launcher: CoroutineLauncher,
    private val sheetState: ModalSheetState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = TapGestureCallback(launcher, sheetState)
        )
    }
}
