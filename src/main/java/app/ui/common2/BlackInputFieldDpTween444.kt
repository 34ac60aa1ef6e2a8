/*
 * Returns tween<Dp>(80) as the spec for every segment of a Dp Transition in BlackInputField. That
 * is an 80 ms run with default easing and no delay. A replace group on the composer brackets the
 * work, and trace events fire only when tracing is in progress.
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

object BlackInputFieldDpTween444 : Lambda<FiniteAnimationSpec<Dp>>(3),
    Function3<Transition.Segment<*>, Composer, Int, FiniteAnimationSpec<Dp>> {
    override fun invoke(p1: Transition.Segment<*>, p2: Composer, p3: Int): FiniteAnimationSpec<Dp> {
        p2.startReplaceGroup(-1341225984)
        if (isTraceInProgress()) {
            traceEventStart(-1341225984, p3, -1, "app.ui.common.BlackInputField.<anonymous>.<anonymous> (text_field.kt:444)")
        }
        val spec = tween<Dp>(80)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closing the group here balances the startReplaceGroup above. It must run on every path
        // out of invoke.
        p2.endReplaceGroup()
        return spec
    }
}
