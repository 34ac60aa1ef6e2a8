/*
 * A callback given a ZoomRecyclerView that copies its zoom flag into the Compose state and turns
 * off swipe-to-refresh while zoomed, turning it back on at normal zoom.
 */
package app.leaflet.detail

import androidx.compose.runtime.MutableState
import ui.customviews.lists.zoomable.ZoomRecyclerView
import ui.customviews.special.SwipeRefreshLayout

class ZoomSwipeToggle(
    val layout: SwipeRefreshLayout,
    val state: MutableState<Boolean>
) : (ZoomRecyclerView) -> Unit {
    override fun invoke(it: ZoomRecyclerView) {
        state.value = it.isZoomed()
        layout.isEnabled = !it.isZoomed()
    }
}
