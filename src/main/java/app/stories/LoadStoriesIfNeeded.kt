/*
 * Requests more stories as the pager nears the end of the loaded items, and uses the smaller
 * Load(5) request when it is very close.
 */
package app.stories

import app.actions.Story
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isIdle
import app.core.StoriesE
import app.events.checkNotFull
import com.google.accompanist.pager.PagerState as PagerState2
import kotlin.math.abs
import timber.log.Timber

class LoadStoriesIfNeeded(
    private val pager: PagerState2,
    private val items: ArrayList<*>?,
    private val storiesState: TypedBase<ErrorWithMsg, List<Story>>,
) : () -> Unit {
    override fun invoke() {
        val distance = pager.currentPage
        val margin = items?.size ?: 0
        // The branches are tried in order, and both need a non-idle state. With 10 items, page 9
        // gives 1 and requests Load(5), page 5 gives 5 and requests Load(), and page 2 gives 8 and
        // does nothing.
        when {
            abs(distance - margin) < 2 && !storiesState.isIdle() -> {
                checkNotFull(StoriesE.Load(5))
                Timber.d("StoriesV2E.Load() fast")
            }
            abs(distance - margin) < 7 && !storiesState.isIdle() -> {
                checkNotFull(StoriesE.Load())
                Timber.d("StoriesV2E.Load()")
            }
            else -> {
                Unit
            }
        }
    }
}
