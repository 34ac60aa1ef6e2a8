/*
 * A click callback that opens the url in a custom tab and then, if the link has partner data,
 * sends a LeafletPageLink track event for that page number and url. Page number 0 is not tracked
 * and only logs a warning.
 */
package app.leaflet.detail

import android.content.Context
import app.core.OfferistaE
import app.events.AppGlobals
import app.tallerio.favorites.openInCustomTab
import core.model.Link
import tracking.ActivityType

class LeafletPageTracker(
    private val context: Context, private val url: String,
    private val linkToThisPage: Link
) : () -> Unit {

    override fun invoke() {
        // The tab opens first, so it opens even when nothing is tracked.
        context.openInCustomTab(url)
        val partnerData = linkToThisPage?.partnerData
        if (partnerData != null) {
            if (linkToThisPage.pageNumber != 0) {
                AppGlobals.checkNotFull(
                    OfferistaE.Track(
                    currentActivity = "leaflet_detail",
                    partnerData = partnerData.copy(trackUuid = java.util.UUID.randomUUID().toString()),
                    type = ActivityType.LeafletPageLink(partnerData.id, linkToThisPage.pageNumber, url.toString()),
                    debugShopName = linkToThisPage.title
                ))
            } else {
                timber.log.Timber.w("Page number is 0, not tracking, partnerData: $partnerData")
            }
        }
    }

}
