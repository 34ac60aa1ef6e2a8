/*
 * Gives a Dp Transition inside BlackInputField a tween of 80 ms with the default easing and no
 * delay, the same for every segment. The spec is built inside a replace group on the supplied
 * Composer, and trace start and end events are emitted only while tracing is on.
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

object BlackInputFieldDpTween439 : Lambda<FiniteAnimationSpec<Dp>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Dp> {
        p2.startReplaceGroup(1893811462)
        if (isTraceInProgress()) {
            traceEventStart(1893811462, p3, -1, "app.ui.common.BlackInputField.<anonymous>.<anonymous> (text_field.kt:439)")
        }
        // Only the duration is given, so easing and delay keep the tween defaults.
        val spec = tween<Dp>(80)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        p2.endReplaceGroup()
        return spec
    }
}
