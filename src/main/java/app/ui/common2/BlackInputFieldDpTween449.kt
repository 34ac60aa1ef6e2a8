/*
 * Supplies an 80 ms tween<Dp> with default easing as the Transition spec for one BlackInputField
 * dimension, whatever the segment. It brackets the construction with a replace group on the
 * Composer and emits trace events only while tracing is active.
 */
package app.ui.common2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object BlackInputFieldDpTween449 : Lambda<FiniteAnimationSpec<Dp>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Dp> {
        p2.startReplaceGroup(-1209905188)
        if (isTraceInProgress()) {
            traceEventStart(-1209905188, p3, -1, "app.ui.common.BlackInputField.<anonymous>.<anonymous> (text_field.kt:449)")
        }
        // Uses the same 80 ms as the other BlackInputField specs, so these animations finish
        // together.
        val spec = tween<Dp>(80)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        p2.endReplaceGroup()
        return spec
    }
}
