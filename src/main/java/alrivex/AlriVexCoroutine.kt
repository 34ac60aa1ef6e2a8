/*
 * Adapts a Boolean continuation into a plain callback, so a callback-based copy can resume a
 * suspended caller with its result.
 */
package alrivex

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AlriVexCoroutine {
    class CopyResultCallback(
        private val continuation: Continuation<Boolean>
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            continuation.resume(success)
        }
    }
}
