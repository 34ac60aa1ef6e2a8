/*
 * Chooses between two callbacks by kind. Kind 0 feeds an animation scope, together with target and
 * a TransformScope, to the animateBy helper. Any other kind passes a possibly-null Throwable and a
 * stored request to the bring-into-view queue helper.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import kotlin.jvm.internal.m0_2

class TransformLambda(kind: Int, target: Any?, secondary: Any?) : Function1<Any?, Any?> {
    val kind = kind
    val target = target
    val secondary = secondary

    override fun invoke(p: Any?): Any? {
        when (this.kind) {
            0 -> return `TransformableStateKt$animateBy$3`.j(this.target as m0_2, this.secondary as TransformScope, p as AnimationScope)
            else -> {
                val thr = p as Throwable?
                val request = this.secondary as ContentInViewNode.Request
                return BringIntoViewRequestPriorityQueue.a(this.target as BringIntoViewRequestPriorityQueue, request, thr)
            }
        }
    }
}
