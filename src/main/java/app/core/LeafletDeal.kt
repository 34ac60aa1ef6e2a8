package app.core

import androidx.annotation.Keep
import core.model.LeafletID
import core.model.PartnerData
import java.net.URI

/**
 * A deal that references a leaflet.
 *
 * @property pickedByRpm decides the [salesMethod]
 * @property partnerId ID of the partner, if any
 * @property brochureId ID of the leaflet
 * @property shopLogo [URI] of the shop's logo
 * @property shopId ID of the shop, if any
 * @property shopName name of the shop
 */
@Keep
data class LeafletDeal constructor(
    val url:URI?,
    val image:URI?,
    val pickedByRpm: Boolean,
    val leafletPreview: URI?,
    val categories: List<Int>,
    val partnerId: Int?,
    val excludeShopId: List<Int>,
    val partnerData: PartnerData?,
    val brochureId: LeafletID,
    val isPartner: Boolean,
    val hasClickableLayer: Boolean,
    val shopLogo:URI,
    val brochureOriginalId:Int,
    val categoryId: Int,
    val shopId: Int?,
    val shopName: String,
    val sources: List<String> = emptyList()
) {
    /**
     * Derived from pickedByRpm on every read and not a constructor property, so equals, copy and
     * toString ignore it. True gives "rpm", false gives "sales", and there is no third value.
     */
    val salesMethod: String
        get() = if (pickedByRpm) "rpm" else "sales"
}
