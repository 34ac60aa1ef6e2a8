/*
 * Serves two unrelated one-argument callbacks through one Function1 whose branch is chosen by the
 * integer i, not by the field called kind. The four stored values mean different things in each
 * branch. For 0 they feed mouse-wheel scrolling along with an animation scope. Otherwise they feed
 * JvmAnnotatedString_jvmKt.a along with a list argument.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.JvmAnnotatedString_jvmKt
import java.io.Serializable
import kotlin.jvm.internal.j0_2
import kotlin.jvm.internal.m0_2

class NestedScrollLambda(ordered: Serializable?, remaining: Any?, kind: Any?, sortedDependencies: Any?, i: Int) : Function1<Any?, Any?> {
    val ordered = ordered
    val remaining = remaining
    val kind = kind
    val sortedDependencies = sortedDependencies
    val i = i

    override fun invoke(p: Any?): Any? {
        // Any i other than 0 selects the annotated-string branch.
        when (this.i) {
            0 -> return MouseWheelScrollingLogic.a(this.ordered as j0_2, this.remaining as MouseWheelScrollingLogic, this.kind as NestedScrollScope, this.sortedDependencies as Function1<Float, Float>, p as AnimationScope)
            else -> {
                val destinationMap = this.sortedDependencies as LinkedHashMap<*, *>
                val list = p as List<*>
                return JvmAnnotatedString_jvmKt.a(this.ordered as m0_2, this.remaining as Function3<String, List<*>, Int, String>, this.kind as AnnotatedString, destinationMap, list)
            }
        }
    }
}
