package com.seldavel.tallerio

import analytics.TrackingPixel
import app.atom.Json
import app.atom.JsonExtractors
import core.ShopResource
import core.model.LeafletID
import core.model.LeafletThumbnail
import core.model.LeafletType
import core.model.PartnerData
import core.model.PartnerID
import core.model.ShopDetail
import core.model.ShopID
import core.model.Validity
import core.shops.ShopDetailFilter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import partner.PartnerAction
import partner.PartnerActions
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale

/** The server's date-time form, as in valid_from, valid_to and end_date. */
private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

private fun parseDateTime(text: String?): Long? =
    text?.let {
        try {
            SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(it)?.time
        } catch (e: Exception) {
            null
        }
    }

/**
 * An unknown or missing leaflet_type counts as a plain leaflet.
 */
fun parseLeafletType(type: String?): LeafletType =
    LeafletType.values().firstOrNull { it.type == type } ?: LeafletType.LEAFLET

/**
 * Reads valid_from and valid_to of a leaflet; without a readable valid_from there is no validity.
 */
fun parseValidity(json: Json): Validity? {
    val from = parseDateTime(JsonExtractors.asStringOrNull(JsonExtractors.child(json, "valid_from")))
        ?: return null
    val to = parseDateTime(JsonExtractors.asStringOrNull(JsonExtractors.child(json, "valid_to")))
    return Validity(from, to)
}

/**
 * One tracking pixel {"type","enabled","url"}; an entry without a url gives null. A missing enabled
 * counts as enabled.
 */
fun parseTrackingPixel(json: Json): TrackingPixel? {
    val url = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "url")) ?: return null
    val enabled = JsonExtractors.asBooleanOrNull(JsonExtractors.child(json, "enabled")) ?: true
    return TrackingPixel(url, enabled)
}

private fun parsePartnerAction(json: Json, type: String): PartnerAction? {
    val node = JsonExtractors.child(JsonExtractors.child(json, "actions"), type)
    if (!JsonExtractors.isObject(node)) return null
    return PartnerAction(
        url = JsonExtractors.asStringOrNull(JsonExtractors.child(node, "url"))?.toHttpUrlOrNull(),
        credentials = JsonExtractors.asStringOrNull(JsonExtractors.child(node, "credentials"))
    )
}

/**
 * partner_data {"id","name","trackUuid","actions":{"<type>":{"url","credentials"}}}; a missing or
 * null node, or one without an id, gives null.
 */
fun parsePartnerData(json: Json): PartnerData? {
    val id = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "id")) ?: return null
    return PartnerData(
        id = PartnerID(id),
        name = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "name")) ?: "",
        actions = PartnerActions(
            offer = parsePartnerAction(json, "offer"),
            leaflet = parsePartnerAction(json, "leaflet"),
            brochure = parsePartnerAction(json, "brochure"),
            shop = parsePartnerAction(json, "shop"),
            target = parsePartnerAction(json, "target")
        ),
        trackUuid = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "trackUuid")) ?: ""
    )
}

/**
 * One item of a leaflet list: a promo ("type":"promo"), an info header ("type":"info_header") or,
 * for any other type, a leaflet. The shop is looked up in the shop resource and may be null; a
 * missing high-resolution thumbnail falls back to the small one.
 */
fun parseLeafletThumbnail(json: Json, shopResource: ShopResource): LeafletThumbnail {
    fun string(key: String) = JsonExtractors.asString(JsonExtractors.child(json, key))
    fun stringOrNull(key: String) = JsonExtractors.asStringOrNull(JsonExtractors.child(json, key))

    return when (stringOrNull("type")) {
        "promo" -> LeafletThumbnail.Promo(
            name = stringOrNull("name") ?: "",
            src = string("src"),
            advertiser = stringOrNull("advertiser") ?: "",
            frontSef = stringOrNull("front_sef") ?: "",
            frontText = stringOrNull("front_text") ?: "",
        )
        "info_header" -> LeafletThumbnail.InfoHeader(string("branch_name"))
        else -> {
            val image = URI.create(string("thumbnail"))
            LeafletThumbnail.Leaflet(
                id = LeafletID(JsonExtractors.asInt(JsonExtractors.child(json, "id"))),
                name = stringOrNull("name") ?: "",
                validity = parseValidity(json),
                image = image,
                thumbnailHighRes = stringOrNull("thumbnail_high_res")?.let(URI::create) ?: image,
                isNew = JsonExtractors.asBooleanOrNull(JsonExtractors.child(json, "is_new")) ?: false,
                isTop = JsonExtractors.asBooleanOrNull(JsonExtractors.child(json, "is_top")) ?: false,
                type = parseLeafletType(stringOrNull("leaflet_type")),
                shopLogo = URI.create(stringOrNull("shop_logo") ?: ""),
                shop = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "shop_id"))
                    ?.let { shopResource.map[ShopID(it)] },
                page = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "page")),
                partnerData = parsePartnerData(JsonExtractors.child(json, "partner_data")),
                trackingPixels = JsonExtractors.asArrayOrNull(JsonExtractors.child(json, "tracking_pixels"))
                    ?.mapNotNull { parseTrackingPixel(it) }
                    ?: emptyList(),
                valid_duration_formatted = stringOrNull("valid_duration_formatted"),
            )
        }
    }
}

/**
 * A JSON array of leaflet list items; a missing or non-array node gives an empty list.
 */
fun parseTallerio(json: Json, shopResource: ShopResource): List<LeafletThumbnail> =
    JsonExtractors.mapArray(json) { parseLeafletThumbnail(this, shopResource) }

/**
 * shop/detail-geo/: {"id","name","logo","tallerioCount","tallerio":[item]}, kept with the filter
 * it was loaded for. A missing tallerioCount counts the items received.
 */
fun parseShopDetail(json: Json, filter: ShopDetailFilter, shopResource: ShopResource): ShopDetail {
    val tallerio = parseTallerio(JsonExtractors.child(json, "tallerio"), shopResource)
    return ShopDetail(
        id = ShopID(JsonExtractors.asInt(JsonExtractors.child(json, "id"))),
        name = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "name")) ?: "",
        logo = URI.create(JsonExtractors.asStringOrNull(JsonExtractors.child(json, "logo")) ?: ""),
        tallerioCount = JsonExtractors.asIntOrNull(JsonExtractors.child(json, "tallerioCount")) ?: tallerio.size,
        tallerio = tallerio,
        filter = filter,
    )
}
