/*
 * Waits two seconds, then sets the visibility state to true; cancelling during the wait leaves it
 * unset.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun pulsePhaseCoroutine(visibleState: MutableState<Boolean>) {
    delay(2000)
    visibleState.value = true
}
