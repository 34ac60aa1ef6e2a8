/*
 * On invocation, sends StoriesE.Close to AppGlobals.checkNotFull when the pager is on its last
 * page; otherwise launches advancePage in the given scope.
 */
package app.stories

import app.core.StoriesE
import app.events.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.pager.PagerState

class DelayedNextStoryAction(
    private val pager: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val current = pager.currentPage
        val last = pager.pageCount - 1
        // With pageCount 4, only currentPage 3 closes, and pages 0 to 2 advance.
        if (current == last) {
            AppGlobals.checkNotFull(StoriesE.Close)
        } else {
            scope.launch {
                advancePage(pager)
            }
        }
    }
}
