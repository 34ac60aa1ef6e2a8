/*
 * Hides the software keyboard whenever a tap is detected in the pointer input region that uses
 * this handler; with a null controller, taps are still detected but nothing happens.
 */
package ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class TapHideKeyboardHandler(
    private val controller: SoftwareKeyboardController?
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() =
        detectTapGestures { controller?.hide() }
}
