/*
 * Raises a progress value in steps of 0.01 with a delay between steps, then calls the completion
 * callback if it was not paused.
 */
package ui.stories.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.ProgressAnimation(
    paused: Boolean,
    value: Long,
    active: () -> Unit,
    user: MutableState<Float>,
) {
    // Because paused is read only at the call, the loop stops for a pause only when the function
    // is called again; it takes about 100 steps to go from 0 to 1.
    while (user.value < 1f && isActive && !paused) {
        user.value += 0.01f
        delay(value)
    }
    // The callback fires 200 ms after the loop ends, and it also fires when the coroutine was
    // cancelled, unless the delay throws first.
    if (!paused) {
        delay(200L)
        active()
    }
}
