/*
 * Holds seven stateless one-argument callbacks in one Function1 that stores only the kind, so each
 * branch depends on nothing but its argument. Branches 0 to 4 cast the argument to a concrete type
 * first. Branches 5 and 6 hand the untyped value straight through.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.gestures.DraggableElement
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.text.SaversKt

class SimpleBranchingLambda(kind: Int) : Function1<Any?, Any?> {
    val kind = kind

    override fun invoke(p: Any?): Any? {
        // A kind outside 0 to 6 ignores the argument and returns Unit.
        when (this.kind) {
            0 -> {
                // This is a cast to a non-null Int, so a null argument throws rather than reaching
                // ScrollState.d.
                val i = p as Int
                return ScrollState.d(i)
            }
            1 -> {
                val offset = p as Offset
                return DragGestureDetectorKt.q(offset)
            }
            2 -> {
                val pType = p as PointerType
                return DraggableElement.a(pType)
            }
            3 -> {
                val holder = p as WindowInsetsHolder
                return WindowInsetsPadding_androidKt.h(holder)
            }
            4 -> {
                val idx = p as Int
                return LazyListScope.q(idx)
            }
            5 -> return RetainedValuesStoreRegistry.a(p)
            6 -> return SaversKt.d0(p)
            else -> return Unit
        }
    }
}
