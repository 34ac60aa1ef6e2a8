/*
 * Shows a finished request's drawable on the target at once, with no animation, calling onSuccess
 * or onError according to the result type. A request that is neither a SuccessResult nor an
 * ErrorResult reaches no callback.
 */
package app.image.transition

import app.image.request.ErrorResult
import app.image.request.ImageRequest
import app.image.request.SuccessResult
import app.image.transition.Transition2.TransitionFactory

class DirectTransition(
    val target: TransitionTarget,
    val request: ImageRequest
) : Transition2 {

    override fun run() {
        when (request) {
            is SuccessResult -> target.onSuccess(request.drawable)
            is ErrorResult -> target.onError(request.drawable)
        }
    }

    class DirectFactory : TransitionFactory {
        override fun create(target: TransitionTarget, request: ImageRequest): Transition2 {
            return DirectTransition(target, request)
        }

        /**
         * DirectFactory holds no state, so all instances compare equal and share one hash.
         */
        override fun equals(other: Any?): Boolean = other is DirectFactory

        override fun hashCode(): Int = javaClass.hashCode()
    }
}
