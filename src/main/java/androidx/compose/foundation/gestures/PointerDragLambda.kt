/*
 * Pairs two drag callbacks in one Function2. Kind 0 passes a pointer change and a float, along
 * with target, to the horizontal drag handler. Any other kind hands two floats to
 * ScrollableNode.d.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.j0_2

class PointerDragLambda(target: Any?, kind: Int) : Function2<Any?, Any?, Any?> {
    val target = target
    val kind = kind

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> return `DragGestureDetectorKt$detectHorizontalDragGestures$5`.j(this.target as j0_2, p1 as PointerInputChange, p2 as Float)
            else -> return ScrollableNode.d(this.target as ScrollableNode, p1 as Float, p2 as Float)
        }
    }
}
