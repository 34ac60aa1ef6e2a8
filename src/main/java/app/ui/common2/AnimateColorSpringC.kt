/*
 * Answers a color Transition's request for a spec with a default spring<Color>(), whatever the
 * segment. It wraps the work in a replace group on the given Composer, and it starts and ends a
 * trace event only while tracing is on.
 */
package app.ui.common2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object AnimateColorSpringC : Lambda<FiniteAnimationSpec<Color>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Color>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Color> {
        p2.startReplaceGroup(-781456724)
        if (isTraceInProgress()) {
            traceEventStart(-781456724, p3, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:62)")
        }
        val spec = spring<Color>()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // The group is closed after the trace ends and before returning. A change that returns
        // earlier must still reach this call.
        p2.endReplaceGroup()
        return spec
    }
}
