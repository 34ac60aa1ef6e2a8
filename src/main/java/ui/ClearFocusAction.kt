/*
 * Forces focus off the focused element, even one that would refuse, and then stores the given flag
 * in the shared Compose state.
 */
package ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction(
    private val manager: FocusManager,
    private val state: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(showIcons: Boolean) {
        manager.clearFocus(true)
        state.value = showIcons
    }
}
