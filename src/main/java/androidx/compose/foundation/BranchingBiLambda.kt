/*
 * Packs three unrelated two-argument callbacks into one Function2 class and picks the body from
 * the kind given at construction. Each branch casts the stored target and secondary values, plus
 * both call arguments, to the types its static helper expects. A kind paired with mismatched
 * values therefore fails with ClassCastException on invoke.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableKt
import androidx.compose.foundation.layout.ContextualFlowRowOverflow
import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.j0_2

class BranchingBiLambda(kind: Int, target: Any?, secondary: Any?) : Function2<Any?, Any?, Any?> {
    val kind = kind
    val target = target
    val secondary = secondary

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind other than 0 or 1, including a negative one, reaches the flow-row branch.
        when (this.kind) {
            0 -> return BasicTooltipKt.g(this.target as String, this.secondary as Function2<Any, Any, Any>, p1 as Composer, p2 as Int)
            1 -> return AnchoredDraggableKt.f(this.target as AnchoredDragScope, this.secondary as j0_2, p1 as Float, p2 as Float)
            else -> return ContextualFlowRowOverflow.c(this.target as FlowLayoutOverflowState, this.secondary as Function3<Any, Any, Any, Any>, p1 as Composer, p2 as Int)
        }
    }
}
