/*
 * Each of the four attach methods takes a listener for paste, drop, input or commit and neither
 * stores nor calls it, so attaching never changes how content is received.
 */
package app.content.receive

import androidx.compose.foundation.content.ReceiveContentListener

/**
 * No-op hooks that accept a [ReceiveContentListener] and ignore it.
 */
object ReceiveContentHooks {
    fun attachOnPaste(@Suppress("UNUSED_PARAMETER") listener: ReceiveContentListener) {}
    fun attachOnDrop(@Suppress("UNUSED_PARAMETER") listener: ReceiveContentListener) {}

    fun attachOnInput(@Suppress("UNUSED_PARAMETER") listener: ReceiveContentListener) {}

    fun attachOnCommit(@Suppress("UNUSED_PARAMETER") listener: ReceiveContentListener) {}

}
