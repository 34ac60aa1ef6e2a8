/*
 * Gives a color Transition its animation spec: a spring<Color>() with default damping and
 * stiffness, the same for every segment. The call sits inside a replace group on the supplied
 * Composer, and a trace start and end pair surrounds it only while tracing is active.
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

object AnimateColorSpringB : Lambda<FiniteAnimationSpec<Color>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Color>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Color> {
        p2.startReplaceGroup(-781456724)
        if (isTraceInProgress()) {
            traceEventStart(-781456724, p3, -1, "androidx.compose.animation.animateColor.<anonymous> (Transition.kt:62)")
        }
        // A spring has no fixed duration. It settles according to its physics, so the length of
        // the colour change depends on how far the color moves.
        val spec = spring<Color>()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        p2.endReplaceGroup()
        return spec
    }
}
