package app.stories

import kotlinx.coroutines.CoroutineScope
import com.google.accompanist.pager.PagerState as PagerController

/**
 * Runs as the LaunchedEffect block keyed on the stories item.
 */
class PagerScrollEffect(
    val item: StoriesItem,
    val pagerController: PagerController
) : suspend (CoroutineScope) -> Unit {
    // Returns to the first page when the suggestions page is the current item.
    override suspend fun invoke(scope: CoroutineScope) {
        if (item is StoriesItem.PlaceholderItem) {
            pagerController.scrollToPage(0, 0F)
        }
    }
}
