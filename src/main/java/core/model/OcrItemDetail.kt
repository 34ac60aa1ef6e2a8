/*
 * Carries the details of one leaflet item: its leaflet id, name, validity, two thumbnail sizes,
 * page, optional partner data and tracking pixels.
 */
package core.model

import androidx.annotation.Keep
import analytics.TrackingPixel
import java.net.URI

@Keep
data class OcrItemDetail(
    val id: LeafletID,
    val name: String,
    val validity: Validity,
    val thumbnail: URI,
    val thumbnailHighRes: URI,
    val leafletUrl: String,
    val page: Int,
    val partnerData: PartnerData?,
    val trackingPixels: List<TrackingPixel>,
) {
    /**
     * An empty companion lets extension functions be declared on OcrItemDetail.Companion.
     */
    companion object
}
