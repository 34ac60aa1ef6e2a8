/*
 * Turns a leaflet detail JSON object into one of two results, chosen by the parsed leaflet_type:
 * an interactive leaflet built from catalog sections, or a page-based leaflet. Fields shared by
 * both shapes are read first, and the shop and category ids are looked up in the supplied resource
 * maps. The interactive branch resolves its colours and passes them, with the affiliate flag, to
 * CatalogSectionParser for each section. The other branch builds page image URIs from the CDN
 * template and parses each page's links through LinkParser with per-page analytics. It also
 * collects validity, partner data, tracking pixels and iframes.
 */
package core

import analytics.AnalyticsInfo
import com.seldavel.tallerio.parseLeafletType
import com.seldavel.tallerio.parsePartnerData
import com.seldavel.tallerio.parseTrackingPixel
import com.seldavel.tallerio.parseValidity
import core.model.CategoryID
import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.LeafletType
import core.model.Page
import core.model.PartnerID
import core.model.ShopID
import core.model.ShopOriginalID
import app.atom.Json
import app.atom.JsonExtractors
import java.net.URI

/**
 * Parses a leaflet detail. Interactive tallerio carry catalog sections, all other types carry pages.
 */
fun parseLeafletDetail(
    json: Json,
    countryID: CountryID,
    shopResource: ShopResource,
    categoryResource: CategoryResource
): LeafletDetail {
    // This is read once for both branches but is used only to build page URIs. When it is absent,
    // every page maps to null and the leaflet ends up with no pages.
    val cdnTemplate = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "cdn_tpl"))

    val leafletType = parseLeafletType(
        JsonExtractors.asStringOrNull(JsonExtractors.child(json, "leaflet_type"))
    )

    val categoryId = CategoryID(JsonExtractors.asInt(JsonExtractors.child(json, "category_id")))
    val shopId = ShopID(JsonExtractors.asInt(JsonExtractors.child(json, "shop_id")))
    // When asBooleanOrNull yields null, the affiliate flag is false.
    val isAffiliated = JsonExtractors.asBooleanOrNull(JsonExtractors.child(json, "is_affiliate")) ?: false

    // These lookups give null for ids missing from the resource maps. The nullable shop and
    // category are stored as they are on either result.
    val shop = shopResource.map[shopId]
    val category = categoryResource.map[categoryId]

    // Only INTERACTIVE takes the catalog-section path. Every other value that parseLeafletType
    // returns falls through to the page-based branch.
    when (leafletType) {
        LeafletType.INTERACTIVE -> {
            // Missing colours fall back to fixed defaults. The resolved values are both passed to
            // every section parser and stored on the result.
            val defaultColor = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "default_color")) ?: "#1482c2"
            val primaryColor = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "primary_color")) ?: "#ffffff"
            val secondaryColor = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "secondary_color")) ?: "#ffffff"

            val id = LeafletID(JsonExtractors.asInt(JsonExtractors.child(json, "id")))

            val name = JsonExtractors.asString(JsonExtractors.child(json, "name"))
            val sef = JsonExtractors.asString(JsonExtractors.child(json, "url"))
            // Here name, url and shop_logo use the required extractors, unlike the page branch.
            // URI.create throws IllegalArgumentException for a malformed logo string.
            val shopLogo = URI.create(JsonExtractors.asString(JsonExtractors.child(json, "shop_logo")))
            val originalID = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "original_id"))

            val shopOriginalID = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "shop_original_id"))
                ?.let(::ShopOriginalID)

            // Each section receives the same leaflet-level colours and affiliate flag.
            val catalogSections = JsonExtractors.asArray(JsonExtractors.child(json, "catalog_sections"))
                .map { sectionJson ->
                    CatalogSectionParser.parseCatalogSection(sectionJson, defaultColor, primaryColor, secondaryColor, isAffiliated)
                }

            return LeafletDetail.Interactive(
                id = id,
                name = name,
                catalogSections = catalogSections,
                defaultColor = defaultColor,
                isAffiliate = isAffiliated,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                shopLogo = shopLogo,
                shop = shop,
                shopOriginalID = shopOriginalID,
                category = category,
                url = sef,
                originalLeafletId = originalID,
                countryID = countryID
            )
        }

        else -> {
            val id = LeafletID(JsonExtractors.asInt(JsonExtractors.child(json, "id")))
            val originalID = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "original_id"))
            val shopOriginalID = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "shop_original_id"))
                ?.let(::ShopOriginalID)

            val partnerData = parsePartnerData(JsonExtractors.child(json, "partner_data"))
            // A missing name becomes an empty string here, whereas the interactive branch reads it
            // with asString.
            val name = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "name")) ?: ""
            val partnerId = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "partner_id"))?.let(::PartnerID)

            // If this is null, the validity!! in the result throws NullPointerException, which
            // fails the whole parse.
            val validity = parseValidity(json)
            val partner = parsePartnerData(JsonExtractors.child(json, "partner_data"))

            // A missing tracking_pixels array gives an empty list, and entries for which
            // parseTrackingPixel returns null are dropped.
            val trackingPixels = JsonExtractors.asArrayOrNull(JsonExtractors.child(json, "tracking_pixels"))
                ?.mapNotNull { parseTrackingPixel(it) }
                ?: emptyList()

            // Pages without a CDN template, image or thumbnail are dropped
            val pages = JsonExtractors.asArray(JsonExtractors.child(json, "pages"))
                .mapIndexed { pageNumber, pageJson ->
                    if (cdnTemplate != null) {
                        // A missing cdn_id substitutes an empty string. For example, template
                        // a/{CDN_ID}/{FILE} with cdn_id 7 and image p1.jpg gives a/7/p1.jpg, and
                        // with no cdn_id it gives a//p1.jpg.
                        val cdnID = JsonExtractors.asStringOrNull(JsonExtractors.child(pageJson, "cdn_id")) ?: ""
                        val imageName = JsonExtractors.asStringOrNull(JsonExtractors.child(pageJson, "image"))
                        val fullImage = imageName?.let { URI.create(cdnTemplate.replace("{CDN_ID}", cdnID).replace("{FILE}", it)) }

                        val thumbnailName = JsonExtractors.asStringOrNull(JsonExtractors.child(pageJson, "thumbnail"))
                        val thumbnail = thumbnailName?.let { URI.create(cdnTemplate.replace("{CDN_ID}", cdnID).replace("{FILE}", it)) }

                        if (fullImage != null && thumbnail != null) {
                            val analytics = AnalyticsInfo(
                                null,
                                null,
                                shopId = shop?.id,
                                leafletId = id,
                                originalId = originalID,
                                shopOriginalId = shopOriginalID?.value,
                                isAffiliate = isAffiliated
                            )

                            // Width and height stay null when absent. Links receive pageNumber +
                            // 1, a 1-based index into the raw pages array taken before filtering.
                            // So if the first page is dropped, the next kept page still reports 2.
                            Page(
                                image = fullImage,
                                thumbnail = thumbnail,
                                imageWidth = JsonExtractors.asIntOrNull(JsonExtractors.child(pageJson, "width")),
                                imageHeight = JsonExtractors.asIntOrNull(JsonExtractors.child(pageJson, "height")),
                                links = JsonExtractors.asArrayOrNull(JsonExtractors.child(pageJson, "links"))
                                    ?.mapNotNull { LinkParser.parseLink(it, id, partnerData, pageNumber + 1, analytics) }
                                    ?: emptyList()
                            )
                        } else null
                    } else null
                }
                .filterNotNull()

            // Non-string iframe entries are skipped, and a missing url becomes an empty
            // leafletUrl.
            return LeafletDetail.Leaflet(
                id = id,
                originalLeafletId = originalID,
                shopOriginalID = shopOriginalID,
                name = name,
                isAffiliate = isAffiliated,
                iframes = JsonExtractors.asArrayOrNull(JsonExtractors.child(json, "iframes"))
                    ?.mapNotNull { JsonExtractors.asStringOrNull(it) }
                    ?: emptyList(),
                validity = validity!!,
                pages = pages,
                shop = shop,
                category = category,
                leafletUrl = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "url")) ?: "",
                partnerData = partner,
                partnerID = partnerId,
                trackingPixels = trackingPixels,
                countryID = countryID
            )
        }
    }
}
