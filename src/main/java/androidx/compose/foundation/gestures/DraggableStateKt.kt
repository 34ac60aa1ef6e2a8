/*
 * Supplies MutatePriority.Default when no priority is given and forwards the drag block to the
 * state's member drag.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority

suspend fun DraggableState.drag(mutatePriority: MutatePriority = MutatePriority.Default, block: suspend DragScope.() -> Unit): Unit {
    return this.drag(mutatePriority, block)
}
