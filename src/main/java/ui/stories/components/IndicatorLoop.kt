/*
 * Advances a shared page index by one and scrolls the pager to that page, then calls the finish
 * callback once the index reaches the page count.
 */
package ui.stories.components

import kotlin.jvm.internal.Ref
import com.google.accompanist.pager.PagerState as PagerState2

internal suspend fun IndicatorLoop(
    autoscroll: Ref.IntRef,
    duration: PagerState2,
    orientation: ((Int) -> Unit)?,
    unit: () -> Unit,
) {
    // Pre-increment changes the shared reference even when no scroll follows; with 3 pages and
    // element 2 it becomes 3, so no scroll happens and unit runs.
    if (++autoscroll.element < duration.pageCount) {
        orientation?.invoke(autoscroll.element)
        duration.animateScrollToPage(autoscroll.element, 0f)
    }
    if (autoscroll.element == duration.pageCount) unit()
}
