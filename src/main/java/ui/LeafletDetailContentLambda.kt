/*
 * Renders the leaflet detail's clickable layer as composable content, wiring the binding's leaflet
 * list and swipe-refresh views, the nullable leaflet bundle and pageState into it.
 */
package ui

import androidx.compose.runtime.Composable
import databinding.TallerioScreenBinding
import app.leaflet.detail.ClickableLayer

class LeafletDetailContentLambda(
    private val binding: TallerioScreenBinding,
    private val bundle: LeafletBundle?
) {
    @Composable
    operator fun invoke() {
        ClickableLayer(
            leafletBundle = bundle,
            zoomRecyclerListView = binding.leafletList,
            pullToRefreshMine = binding.swipeRefresh,
            pagingTextInfo = pageState
        )
    }
}
