/*
 * Clears focus, forcing it, on every toggle; the Boolean value is ignored.
 */
package ui

import androidx.compose.ui.focus.FocusManager

class ClearFocusOnToggle(
    private val focusManager: FocusManager
) : (Boolean) -> Unit {
    override fun invoke(showIcons: Boolean) {
        focusManager.clearFocus(true)
    }
}
