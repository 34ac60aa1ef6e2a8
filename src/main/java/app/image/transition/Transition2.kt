package app.image.transition

import androidx.annotation.MainThread
import app.image.request.ImageRequest

/**
 * Runs a transition between two [Drawable] objects.
 */
interface Transition2 {

    /**
     * Runs this transition on the main thread.
     */
    @MainThread
    fun run()

    /**
     * Creates [Transition2] objects.
     */
    fun interface TransitionFactory {

        /**
         * Creates a new [Transition2] instance for the [target] and [request] provided.
         */
        fun create(target: TransitionTarget, request: ImageRequest): Transition2

        companion object {

            @JvmField
            val directFactory = DirectTransition.DirectFactory()
        }
    }
}
