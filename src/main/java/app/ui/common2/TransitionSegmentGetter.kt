/*
 * A no-argument getter that returns the wrapped transition's current segment each time it is
 * called.
 */
package app.ui.common2

import androidx.compose.animation.core.Transition

class TransitionSegmentGetter(private val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? {
        return transition.segment
    }
}
