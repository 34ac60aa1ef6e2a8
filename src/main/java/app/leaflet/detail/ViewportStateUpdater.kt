/*
 * Stores every PagingInfo it receives in a state. It raises a visibility flag only when the
 * current page equals the total, the total is nonzero, the infinite-scroll marker is found, and
 * the stored timestamp lies more than 5000 ms in the past. This code only ever sets the flag to
 * true and never clears it.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import ui.PagingInfo

internal class ViewportStateUpdater(
    private val visibleState: MutableState<Boolean>,
    private val detailState: MutableState<PagingInfo>,
    private val timeState: MutableLongState
) : Function1<PagingInfo, Unit> {
    override fun invoke(pagingInfo: PagingInfo) {
        detailState.value = pagingInfo            // Detect the last page
        val totalPages = pagingInfo.totalPages
        val currentPage = pagingInfo.currentPage
        if (currentPage != totalPages) {
            return
        }
        // With 0 total pages and current page 0 the equality above holds, so this check keeps the
        // empty case out.
        if (currentPage == 0) {
            return
        }
        val markerFound = pagingInfo.infiniteScrollMarkerFound
        if (!markerFound) {
            return
        }
        val now = System.currentTimeMillis()
        val delta = (now - timeState.longValue)
        // Example: a stored time of 10000 and now of 15000 give 5000, so it returns; now of 15001
        // gives 5001, so the flag is set.
        if (delta <= 5000) {
            return
        }
        // Show only if the marker is reached more than 5 seconds after the stored time
        visibleState.value = true
    }
}
