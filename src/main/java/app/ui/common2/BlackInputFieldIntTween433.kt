/*
 * Supplies the Int animation spec for a Transition in BlackInputField: tween<Int>(80), an 80 ms
 * run with default easing, for every segment. Building it happens inside a replace group on the
 * supplied Composer, with trace events only while tracing is on.
 */
package app.ui.common2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object BlackInputFieldIntTween433 : Lambda<FiniteAnimationSpec<Int>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Int>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Int> {
        p2.startReplaceGroup(1995179967)
        if (isTraceInProgress()) {
            traceEventStart(1995179967, p3, -1, "app.ui.common.BlackInputField.<anonymous>.<anonymous> (text_field.kt:433)")
        }
        // An Int tween interpolates between integers, so intermediate values are whole numbers.
        val spec = tween<Int>(80)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        p2.endReplaceGroup()
        return spec
    }
}
