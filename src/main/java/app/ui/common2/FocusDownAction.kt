/*
 * Serves as a keyboard action handler: if the holder supplies a focus callback, that callback gets
 * the focus manager; otherwise focus moves down one step.
 */
package app.ui.common2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class FocusDownAction(
    private val actions: FocusManagerCallbackHolder,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        val onFocusManager = actions.onFocusManager
        if (onFocusManager != null) {
            onFocusManager.invoke(focusManager)
        } else {
            focusManager.moveFocus(FocusDirection.Down)
        }
    }
}
