package analytics

import androidx.annotation.Keep
import core.model.LeafletID
import core.model.ShopID

/**
 * What a leaflet link is logged with: the leaflet and shop it sits in, built once per page, and the
 * link's own title and address, which each link's copy fills in.
 */
@Keep
data class AnalyticsInfo(
    val title: String?,
    val link: String?,
    val shopId: ShopID?,
    val leafletId: LeafletID,
    val originalId: Int?,
    val shopOriginalId: Int?,
    val isAffiliate: Boolean,
) {
    /**
     * The link's title, which names it in logs.
     */
    val label: String?
        get() = title
}
