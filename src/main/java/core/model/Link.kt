/*
 * Holds one linked area of a leaflet page: its position and size, target url, labels, partner data
 * and shopping-list state.
 */
package core.model

import androidx.annotation.Keep
import analytics.AnalyticsInfo
import core.AreaID
import text.TextChecks

@Keep
data class Link(
    val leafletID: LeafletID,
    val areaID: AreaID,
    val height: Float,
    val width: Float,
    val x: Float,
    val y: Float,
    val url: String?,
    val title: String,
    val price: String,
    val partnerData: PartnerData?,
    val pageNumber: Int,
    val analyticsInfo: AnalyticsInfo,
    val itemIsOnShoppingList: Boolean = false,
) {
    /**
     * True only when partner data and a url exist and the title is blank.
     */
    val isPartnersBrochure
        get() = partnerData != null && url != null && TextChecks.isBlank(title)
}
