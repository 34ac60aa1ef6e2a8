/*
 * A no-argument getter that returns the wrapped transition's target state at call time, untyped.
 */
package app.ui.common2

import androidx.compose.animation.core.Transition

class TransitionTargetStateGetter(private val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? {
        return transition.targetState
    }
}
