/*
 * Defaults the priority to MutatePriority.Default and forwards the block, which receives a
 * two-float scroll function, to the member scroll.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority

suspend fun Scrollable2DState.scroll(mutatePriority: MutatePriority = MutatePriority.Default, block: suspend ((Float, Float) -> Unit) -> Unit): Unit {
    return this.scroll(mutatePriority, block)
}
