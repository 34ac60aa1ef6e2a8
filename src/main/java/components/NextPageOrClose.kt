package components

import app.core.StoriesE
import app.events.AppGlobals
import app.stories.advancePage
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for the stories pager. advancePage runs in a coroutine on scope, so invoke returns
 * before the page changes.
 */
class NextPageOrClose(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // On the last page the stories are closed, otherwise the pager moves on
        if (pagerState.currentPage == pagerState.pageCount - 1) {
            AppGlobals.checkNotFull(StoriesE.Close)
        } else {
            scope.launch { advancePage(pagerState) }
        }
    }
}
