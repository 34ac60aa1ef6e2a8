/*
 * Chooses and runs the animation shown when an image request finishes. CrossfadeFactory sends
 * non-success results and memory-cache hits to DirectTransition and other successes to
 * CrossfadeTransition. CrossfadeTransition's run() pairs the target's current drawable with the
 * request's drawable in a CrossfadeDrawable.
 */
package app.image.transition

import app.image.decode.DataSource
import app.image.drawable.CrossfadeDrawable
import app.image.request.ErrorResult
import app.image.request.ImageRequest
import app.image.request.SuccessResult

internal class CrossfadeTransition(
    val target: TransitionTarget,
    val request: ImageRequest,
    val durationMillis: Int,
    val crossFade: Boolean
) : Transition2 {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun run() {
        val start = target.getDrawable()
        val end = request.drawable
        val scale = request.request.scale
        // The fifth argument is false only for a SuccessResult whose isPlaceholderCached is true.
        // An ErrorResult, or a success without a cached placeholder, passes true.
        val params = CrossfadeDrawable(start, end, scale, durationMillis, request !is SuccessResult || !request.isPlaceholderCached, crossFade)
        when (request) {
            is SuccessResult -> target.onSuccess(params)
            is ErrorResult -> target.onError(params)
        }
    }

    class CrossfadeFactory @JvmOverloads constructor(
        val durationMillis: Int = DEFAULT_CROSSFADE_DURATION
    ) : Transition2.TransitionFactory {

        /**
         * Fixed at false, so every CrossfadeTransition this factory creates gets crossFade false,
         * and equals in effect compares durationMillis alone.
         */
        val crossFade: Boolean = false

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: ImageRequest): Transition2 = when {
            request !is SuccessResult -> DirectTransition(target, request)
            request.dataSource == DataSource.MEMORY_CACHE -> DirectTransition(target, request)
            else -> CrossfadeTransition(target, request, durationMillis, crossFade)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CrossfadeFactory) return false
            return durationMillis == other.durationMillis &&
                crossFade == other.crossFade
        }

        override fun hashCode(): Int = 31 * durationMillis + crossFade.hashCode()
    }

    companion object {
        const val DEFAULT_CROSSFADE_DURATION = 100
    }
}
