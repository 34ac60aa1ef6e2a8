/*
 * Suspends for three seconds, then sets the shared visibility flag to false; if the coroutine is
 * cancelled during the delay, the flag stays as it was.
 */
package app.stories

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HideAfterDelay(private val visible: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        visible.value = false
    }
}
