/*
 * Lets callers omit the priority when starting a 2D drag by defaulting it to
 * MutatePriority.Default, then delegates to the member drag.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset

suspend fun Draggable2DState.drag(mutatePriority: MutatePriority = MutatePriority.Default, block: suspend ((Offset) -> Unit) -> Unit): Unit {
    return this.drag(mutatePriority, block)
}
