/*
 * Models the partner-tracking events as five data classes. Each fixes or takes its event name as
 * typeName. The companion's factories are the named ways to build them: they pick the class and,
 * for Offer and Leaflet, the event name.
 */
package tracking

import androidx.annotation.Keep
import core.model.PartnerID

/**
 * What a partner-tracking event reports. The five kinds are the partner's action types (each has
 * its own endpoint and credentials in PartnerActions); [typeName] is the event sent.
 */
@Keep
sealed class ActivityType(val typeName: String) {
    /**
     * Offer and Leaflet take typeName from their name field, so one class serves several events.
     */
    data class Offer(val id: PartnerID, val name: String) : ActivityType(name)
    data class Brochure(val id: PartnerID, val page: Int) : ActivityType("brochure_page_view")
    data class Leaflet(
        val id: PartnerID,
        val page: Int,
        val relatedTrackUuid: String,
        val duration: Int,
        val name: String
    ) : ActivityType(name)
    data class Target(val id: PartnerID, val page: Int, val target: String) : ActivityType("brochure_link_click")
    data class Shop(val id: PartnerID) : ActivityType("shop_impression")

    /**
     * Click and DealImpression differ only in their event name, and so do Duration and PageTime.
     * PageView, LeafletPageLink and Partner just forward to their classes.
     */
    companion object {
        fun Click(id: PartnerID) = Offer(id, "offer_click")
        fun DealImpression(id: PartnerID) = Offer(id, "offer_impression")
        fun PageView(id: PartnerID, page: Int) = Brochure(id, page)
        fun Duration(id: PartnerID, page: Int, relatedTrackUuid: String, duration: Int) =
            Leaflet(id, page, relatedTrackUuid, duration, "brochure_duration")
        fun PageTime(id: PartnerID, page: Int, relatedTrackUuid: String, duration: Int) =
            Leaflet(id, page, relatedTrackUuid, duration, "brochure_page_duration")
        fun LeafletPageLink(id: PartnerID, page: Int, target: String) = Target(id, page, target)
        fun Partner(id: PartnerID) = Shop(id)
    }
}
