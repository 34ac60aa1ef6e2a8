/*
 * Sets alpha to 0 when the given event is ON_RESUME or ON_PAUSE and alpha is not exactly 1.
 */
package ui.stories.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

internal class ResetAlphaOnResume(
    private val targetEvent: Lifecycle.Event?,
    private val alpha: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        if (alpha.value != 1f && (targetEvent == Lifecycle.Event.ON_RESUME || targetEvent == Lifecycle.Event.ON_PAUSE)) {
            alpha.value = 0f
        }
    }
}
