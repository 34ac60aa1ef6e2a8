/*
 * Builds a Branch share link for a leaflet detail at the activity's current page and hands the
 * shortened URL to ShareLeafletCallback. The same identity fields feed both the content metadata
 * and the link parameters.
 */
package app.leaflet.detail

import app.ui.helpers.ShareLeafletCallback
import core.model.LeafletDetail
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import ui.LeafletDetailActivity

class LeafletShareAction(
    val detail: LeafletDetail
) : (LeafletDetailActivity) -> Unit {
    override fun invoke(activity: LeafletDetailActivity) {
        // pageIndex is zero-based. For index 2, page_position is "2" while the URL anchor is
        // "#page_3".
        val pageIndex = activity.currentPageIndex.value
        val onFinish = NoOpAction
        // Both detail variants carry an identity, so this when covers both without an else branch.
        val identity = when (val x = detail) {
            is LeafletDetail.Leaflet -> x.identity
            is LeafletDetail.Interactive -> x.identity
        }
        BranchUniversalObject().apply {
            setCanonicalIdentifier("leaflet/${identity.id.value}")
            setTitle(identity.name)
            // The shop is optional, so the description may be set to null.
            setContentDescription(identity.shop?.name)
            // Guards the first-page lookup, so a leaflet with no pages gets no content image
            // instead of an index exception.
            if (identity.pages.isNotEmpty()) {
                setContentImageUrl(identity.pages[0].thumbnail.toString())
            }
            // The same deep URL, with fixed share tracking query parameters and the one-based page
            // anchor, is used for the desktop, Android and iOS fallbacks.
            val deep = "${identity.leafletUrl}?utm_source=share_leaflet&utm_medium=Share&utm_campaign=app-leaflet-share#page_${pageIndex + 1}"
            val linkProperties = LinkProperties().apply {
                addControlParameter("leaflet_type", identity.leafletType.type)
                addControlParameter("leaflet_ID", identity.id.value.toString())
                addControlParameter("page_position", pageIndex.toString())
                addControlParameter("type", "LEAFLET_DETAIL")
                addControlParameter("\$desktop_url", deep)
                addControlParameter("\$android_url", deep)
                addControlParameter("\$ios_url", deep)
                setFeature("share_leaflet")
            }
            // Shortening runs through Branch and reports back to the callback. NoOpAction is
            // passed, so nothing extra runs when sharing finishes.
            generateShortUrl(activity, linkProperties, ShareLeafletCallback(activity, onFinish))
        }
    }
}
