/*
 * On invocation, sends StoriesE.Close to AppGlobals.checkNotFull if the pager's current page is
 * its last, and otherwise launches advancePage in the given scope.
 */
package app.stories

import app.core.StoriesE
import app.events.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.pager.PagerState

class NextStoryAction(
    private val pager: PagerState,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val current = pager.currentPage
        val last = pager.pageCount - 1
        // With pageCount 1, page 0 is the last page, so a single-page pager always closes.
        if (current == last) {
            AppGlobals.checkNotFull(StoriesE.Close)
        } else {
            scope.launch {
                advancePage(pager)
            }
        }
    }
}
