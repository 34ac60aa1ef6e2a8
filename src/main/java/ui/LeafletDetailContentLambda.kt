package ui

import androidx.compose.runtime.Composable
import databinding.TallerioScreenBinding
import app.leaflet.detail.ClickableLayer

class LeafletDetailContentLambda(
    private val binding: TallerioScreenBinding,
    private val bundle: LeafletBundle
) {
    @Composable
    operator fun invoke() {
        // Passes the binding's pager and swipe-refresh views to the clickable overlay for this
        // bundle.
        ClickableLayer(
            bundle = bundle,
            pagerState = binding.leafletList,
            swipeRefresh = binding.swipeRefresh,
            leafletUtils = LeafletUtils.pageState
        )
    }
}
