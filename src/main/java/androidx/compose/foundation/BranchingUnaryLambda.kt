/*
 * Gathers seven one-argument callbacks into one Function1 that switches on kind and casts target
 * and the argument before calling a static helper. Kinds 2, 4 and 5 cast the argument to a
 * non-null primitive, so a null argument throws there instead of reaching the helper.
 */
package androidx.compose.foundation

import androidx.compose.foundation.layout.ContextualFlowColumnOverflow
import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.i0_2

class BranchingUnaryLambda(target: Any?, kind: Int) : Function1<Any?, Any?> {
    val target = target
    val kind = kind

    override fun invoke(p: Any?): Any? {
        when (this.kind) {
            0 -> return ClickableKt.a(this.target as i0_2, p as TraversableNode)
            1 -> return ContextualFlowColumnOverflow.f(this.target as Function3<Any, Any, Any, Any>, p as FlowLayoutOverflowState)
            // Argument order is reversed relative to the other branches: the index comes first,
            // then the captured target, which is passed without a cast.
            2 -> return LazyGridIntervalContent.f(p as Int, this.target)
            3 -> return TextFieldDecoratorModifierNode.w(this.target as TextFieldDecoratorModifierNode, p as List<*>)
            4 -> {
                val bl = p as Boolean
                return TextStringSimpleNode.a(this.target as TextStringSimpleNode, bl)
            }
            5 -> {
                val f = p as Float
                return SnapshotMutableFloatStateImpl.b(this.target as SnapshotMutableFloatStateImpl, f)
            }
            else -> return SnapshotKt.b(this.target as Function1<Any, Unit>, p as SnapshotIdSet)
        }
    }
}
