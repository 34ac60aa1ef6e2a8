/*
 * Models a leaflet's detail as one of two variants and reduces either one to a shared
 * LeafletIdentity. The Leaflet variant is built from pages, while the Interactive variant is built
 * from catalog sections. The identity property branches on the variant and copies the common
 * fields. For Interactive it substitutes an empty page list, a false iframe flag and its url as
 * leafletUrl.
 */
package core.model

import androidx.annotation.Keep
import analytics.TrackingPixel
import java.net.URI

/**
 * Because the class is sealed, the when inside identity must be exhaustive, so adding a new
 * subclass will not compile until identity handles it.
 */
@Keep
sealed class LeafletDetail {

    /**
     * The iframes list is read only as an emptiness check, which becomes hasIFrames in identity.
     */
    @Keep
    data class Leaflet(
        val id: LeafletID,
        val originalLeafletId: Int?,
        val shopOriginalID: ShopOriginalID?,
        val name: String,
        val isAffiliate: Boolean,
        val iframes: List<String>,
        val validity: Validity,
        val pages: List<Page>,
        val shop: Shop?,
        val category: Category?,
        val leafletUrl: String,
        val partnerData: PartnerData?,
        val partnerID: PartnerID?,
        val trackingPixels: List<TrackingPixel>,
        val countryID: CountryID?
    ) : LeafletDetail()

    /**
     * This variant has no pages, so its content is counted through catalogSections instead.
     */
    @Keep
    data class Interactive(
        val id: LeafletID,
        val name: String,

        val catalogSections: List<CatalogSection>,
        val defaultColor: String,
        val isAffiliate: Boolean,
        val primaryColor: String,
        val secondaryColor: String,
        val shopLogo: URI,

        val shop: Shop?,
        val shopOriginalID: ShopOriginalID?,
        val category: Category?,
        val url: String,
        val originalLeafletId: Int?,

        val countryID: CountryID?
        ) : LeafletDetail(){

        // Product count across all catalog sections
        val size: Int
            get() {
                // The count is recomputed on every read; for example, sections holding 3 and 0
                // products give 3, and an empty section list gives 0.
                var count = 0

                // Each pass adds its section's product count.
                catalogSections.forEach { section ->
                    count += section.products.size
                }
                return count
            }
    }

    /**
     * A new LeafletIdentity is built on each read, and since it is a data class, two reads compare
     * equal field by field.
     */
    val identity: LeafletIdentity
        get() {
            // In the Leaflet branch, countryID is passed by position, so it only lands correctly
            // while countryID stays the tenth constructor parameter.
            return when (this) {
                is Leaflet -> LeafletIdentity(
                    id = id,
                    name = name,
                    leafletType = LeafletType.LEAFLET,
                    pages = pages,
                    shop = shop,
                    leafletUrl = leafletUrl,
                    shopOriginalID = shopOriginalID,
                    category = category,
                    originalLeafletId = originalLeafletId,
                    countryID,
                    hasIFrames = iframes.isNotEmpty()
                )
                is Interactive -> LeafletIdentity(
                    id = id,
                    name = name,
                    leafletType = LeafletType.INTERACTIVE,
                    pages = emptyList(),
                    shop = shop,
                    leafletUrl = url,
                    shopOriginalID = shopOriginalID,
                    category = category,
                    originalLeafletId = originalLeafletId,
                    countryID = countryID,
                    hasIFrames = false
                )
            }
        }

    /**
     * Gives callers one shape for either variant, with leafletType recording which variant it came
     * from.
     */
    @Keep
    data class LeafletIdentity(
        val id: LeafletID,
        val name: String,
        val leafletType: LeafletType,
        val pages: List<Page>,
        val shop: Shop?,
        val leafletUrl: String,
        val shopOriginalID: ShopOriginalID?,
        val category: Category?,
        val originalLeafletId: Int?,
        val countryID: CountryID?,
        val hasIFrames: Boolean
    )
}
