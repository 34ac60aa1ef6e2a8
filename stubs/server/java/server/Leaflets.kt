// Part of the local stand-in for the app's backend, used by tests and the start command: leaflets
// (lists, detail, clickable-area layers, events, stories, seen stories, deals) built from the data
// files and filtered by the request.
//
// The list item shape, as the app's thumbnail parser (parseLeafletThumbnail) reads it; every list
// endpoint (leaflet/homepage/, list/, category/, event, search, shop detail) uses it:
//   {"type":"leaflet","id","original_id","name","leaflet_type":"leaflet|interactive","shop_id",
//    "shop_name","shop_logo","category_id","thumbnail","thumbnail_high_res","is_new","is_top",
//    "page":int|null,"valid_from","valid_to" ("yyyy-MM-dd HH:mm:ss"),"valid_duration_formatted",
//    "partner_id","partner_data":{..}|null,"tracking_pixels":[{"type","enabled","url"}]}
//   {"type":"promo","name","src","advertiser","front_sef","front_text"}
//   {"type":"info_header","branch_name"}
// partner_data (parsePartnerData): {"id","name","trackUuid","actions":{"<type>":{"url",
// "credentials"}}} with type one of offer, leaflet, brochure, shop, target and credentials the
// Base64 of user:password that partner/trackings accepts. Tracking pixels (parseTrackingPixel):
// {"type":"impression|click","enabled":true,"url":"{baseUrl}pixel/...&t=[TIMESTAMP]"}, the app putting its
// open timestamp or tracking id in place of [TIMESTAMP]. Validity
// (parseValidity): valid_from and valid_to as above, on lists and on leaflet/detail/.
// List query parameters (the app's loadTallerio and LeafletGeoFetcher send all but offset and limit;
// lat and lon without cityId stand for the nearest city):
// countryId, cityId, categoryId, shopId, eventId, branchId, isFavorite (also favorites), query,
// offset, limit, lat, lon.
package server

import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64

internal enum class ListKind { HOME, LIST, CATEGORY }

private val DAY_MONTH: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.")

internal fun LocalServer.shopLogo(shopId: Int) = img("logo/shop-$shopId.png")

internal fun LocalServer.categoryOf(l: Leaflet): Int = data.shop(l.shopId)?.categoryId ?: 0

/** Leaflets of a country that the app may show now: not expired, of an active shop, in the city. */
internal fun LocalServer.visibleLeaflets(country: String, cityId: String? = null): List<Leaflet> {
    val now = now()
    return data.leaflets.filter { l ->
        l.country == country && !l.expired(now) && data.shop(l.shopId)?.active == true && l.inCity(cityId)
    }
}

/** For a request with lat and lon, the id of the city of its country (else of all the data) nearest to them. */
internal fun LocalServer.nearestCity(c: Call): String? {
    val lat = c.qDouble("lat") ?: return null
    val lon = c.qDouble("lon") ?: return null
    return (data.country(c.country)?.cities ?: data.cities).minByOrNull { distanceKm(lat, lon, it.lat, it.lon) }?.id
}

/** The nearest branch of a shop in a country, with its distance in km. */
internal fun LocalServer.nearestBranch(shopId: Int, country: String, lat: Double, lon: Double): Pair<Branch, Double>? =
    data.branches.filter { it.shopId == shopId && it.city.country == country }
        .map { it to distanceKm(lat, lon, it.lat, it.lon) }
        .minByOrNull { it.second }

private fun pageFile(l: Leaflet, page: Int, small: Boolean) =
    (if (l.interactive) "cover" else "page-$page") + (if (small) "_s.png" else ".png")

internal fun LocalServer.pageImage(l: Leaflet, page: Int = 1, small: Boolean = false) =
    img("leaflet-${l.id}/${pageFile(l, page, small)}")

internal fun LocalServer.durationText(l: Leaflet): String {
    val now = now()
    if (!l.started(now)) return "from ${l.from.format(DAY_MONTH)}"
    return when (val days = ChronoUnit.DAYS.between(now.toLocalDate(), l.to.toLocalDate())) {
        0L -> "ends today"
        1L -> "1 day left"
        else -> "$days days left"
    }
}

internal fun LocalServer.partnerJson(l: Leaflet): JsonObject? {
    val p = l.partnerId?.let { data.partner(it) } ?: return null
    val credentials = Base64.getEncoder().encodeToString("${p.user}:${p.password}".toByteArray())
    val actions = JsonObject()
    p.types.forEach { actions.add(it, obj("url" to "${baseUrl}partner/trackings", "credentials" to credentials)) }
    return obj("id" to p.id, "name" to p.name, "trackUuid" to "pt-${p.id}-${l.id}", "actions" to actions)
}

internal fun LocalServer.trackingPixels(l: Leaflet): List<JsonObject> =
    if (l.partnerId == null) emptyList() else listOf("impression", "click").map {
        obj("type" to it, "enabled" to true, "url" to "${baseUrl}pixel/$it/leaflet-${l.id}?partner=${l.partnerId}&t=[TIMESTAMP]")
    }

internal fun LocalServer.thumbJson(l: Leaflet, page: Int? = null): JsonObject {
    val shop = data.shop(l.shopId)
    val now = now()
    return obj(
        "type" to "leaflet", "id" to l.id, "original_id" to l.originalId, "name" to l.name, "leaflet_type" to l.type,
        "shop_id" to l.shopId, "shop_name" to shop?.name, "shop_logo" to shopLogo(l.shopId), "category_id" to shop?.categoryId,
        "thumbnail" to pageImage(l, page ?: 1, true), "thumbnail_high_res" to pageImage(l, page ?: 1),
        "is_new" to l.isNew(now), "is_top" to l.top, "page" to page,
        "valid_from" to l.from.text(), "valid_to" to l.to.text(), "valid_duration_formatted" to durationText(l),
        "partner_id" to l.partnerId, "partner_data" to partnerJson(l), "tracking_pixels" to trackingPixels(l),
    )
}

/** A leaflet item of the watch list and promo products; its "page" counts from 0, as the app reads it. */
internal fun LocalServer.offerJson(l: Leaflet, page: Int): JsonObject = obj(
    "id" to l.id, "end_date" to l.to.text(), "shop_logo" to shopLogo(l.shopId), "shop_name" to data.shop(l.shopId)?.name,
    "name" to l.name, "thumbnail" to pageImage(l, page, true), "is_new" to l.isNew(now()), "page" to page - 1,
    "valid_duration_formatted" to durationText(l),
)

/** Started leaflets of a country with a clickable area (or catalogue product) naming the product, and its page. */
internal fun LocalServer.offersFor(product: String, country: String): List<Pair<Leaflet, Int>> =
    visibleLeaflets(country).filter { it.started(now()) }.mapNotNull { l ->
        val page = l.links.firstOrNull { matches(it.title, product) }?.page
            ?: if (l.sections.any { s -> s.products.any { matches(it.name, product) } }) 1 else null
        page?.let { l to it }
    }

/** The first page whose areas match the text, or null. */
internal fun matchPage(l: Leaflet, text: String): Int? = l.links.firstOrNull { matches(it.title, text) }?.page

internal fun LocalServer.sortForList(list: List<Leaflet>, home: Boolean): List<Leaflet> {
    val now = now()
    val byDate = compareBy<Leaflet> { !it.started(now) }.thenByDescending { it.from }.thenBy { it.id }
    return if (home) list.sortedWith(compareBy<Leaflet> { !it.started(now) }.thenByDescending { it.top }.thenByDescending { it.isNew(now) }.then(byDate))
    else list.sortedWith(byDate)
}

internal fun LocalServer.leafletList(c: Call, kind: ListKind): Reply {
    val categoryId = c.qInt("categoryId")
    if (kind == ListKind.CATEGORY && categoryId == null) fail(400, "bad_request", "categoryId is required")
    val favourites = c.qBool("isFavorite") || c.qBool("favorites")
    val user = if (favourites) requireUser(c) else null
    val branch = c.q("branchId")?.let { data.branch(it) ?: notFound("Branch $it") }
    var list = visibleLeaflets(c.country, c.q("cityId") ?: branch?.city?.id ?: nearestCity(c))
    categoryId?.let { id -> list = list.filter { categoryOf(it) == id } }
    c.qInt("shopId")?.let { id -> list = list.filter { it.shopId == id } }
    c.qInt("eventId")?.let { id -> list = list.filter { id in it.events } }
    branch?.let { b -> list = list.filter { it.shopId == b.shopId } }
    user?.let { u -> list = list.filter { it.shopId in u.favouriteShops } }
    val query = c.q("query")
    query?.let { q -> list = list.filter { l -> matches(l.name, q) || matches(data.shop(l.shopId)!!.name, q) || matchPage(l, q) != null } }
    val lat = c.qDouble("lat")
    val lon = c.qDouble("lon")
    list = if (lat != null && lon != null) {
        list.sortedBy { l -> nearestBranch(l.shopId, c.country, lat, lon)?.second ?: Double.MAX_VALUE }
    } else sortForList(list, kind == ListKind.HOME)
    val offset = (c.qInt("offset") ?: 0).coerceAtLeast(0)
    val limit = c.qInt("limit")?.takeIf { it > 0 } ?: Int.MAX_VALUE
    val items = mutableListOf<JsonObject>()
    list.drop(offset).take(limit).forEach { l -> items += thumbJson(l, query?.let { matchPage(l, it) }) }
    if (kind == ListKind.HOME && offset == 0 && user == null) {
        data.settings[c.country]?.promos?.forEachIndexed { i, p ->
            val at = minOf(items.size, 4 + i * 5)
            items.add(at, obj("type" to "promo", "name" to p.str("name"), "src" to img("promo/${p.str("front_sef")}.png"),
                "advertiser" to p.str("advertiser"), "front_sef" to p.str("front_sef"), "front_text" to p.str("front_text")))
        }
    }
    if (branch != null && offset == 0) items.add(0, obj("type" to "info_header", "branch_name" to branch.title))
    return jsonReply(items)
}

internal fun LocalServer.leafletDetail(c: Call): Reply {
    val id = c.qInt("leafletId") ?: c.qInt("id") ?: fail(400, "bad_request", "leafletId is required")
    val l = data.leaflet(id) ?: notFound("Leaflet $id")
    val shop = data.shop(l.shopId)!!
    val currency = data.country(l.country)!!
    val o = obj(
        "id" to l.id, "original_id" to l.originalId, "shop_id" to l.shopId, "shop_original_id" to 900_000 + l.shopId,
        "category_id" to shop.categoryId, "leaflet_type" to l.type, "name" to l.name,
        "url" to "${slug(shop.name)}/${slug(l.name)}-${l.id}", "is_affiliate" to (l.partnerId != null),
        "shop_logo" to shopLogo(l.shopId), "shop_name" to shop.name, "cdn_tpl" to "${baseUrl}img/{CDN_ID}/{FILE}",
        "pages" to (1..l.pages).map { n ->
            obj("cdn_id" to "leaflet-${l.id}", "image" to "page-$n.png", "thumbnail" to "page-${n}_s.png", "width" to 600, "height" to 848,
                "links" to l.links.filter { it.page == n }.map { k ->
                    obj("area_id" to k.areaId, "x" to k.x, "y" to k.y, "w" to k.w, "h" to k.h, "title" to k.title,
                        "price" to k.price, "link_kim" to "${baseUrl}link/${k.areaId}")
                })
        },
        "iframes" to emptyList<String>(), "partner_id" to l.partnerId, "partner_data" to partnerJson(l),
        "tracking_pixels" to trackingPixels(l), "valid_from" to l.from.text(), "valid_to" to l.to.text(),
        "valid_duration_formatted" to durationText(l), "is_new" to l.isNew(now()), "expired" to l.expired(now()),
    )
    if (l.interactive) {
        o.addProperty("default_color", l.colors[0])
        o.addProperty("primary_color", l.colors[1])
        o.addProperty("secondary_color", l.colors[2])
        o.add("catalog_sections", arr(l.sections.mapIndexed { si, s ->
            obj("title" to s.title, "layout_type" to s.layout, "file" to img("leaflet-${l.id}/section-${si + 1}.png"),
                "products" to s.products.map { p ->
                    val discount = p.oldPrice?.toDoubleOrNull()?.let { old ->
                        p.price.toDoubleOrNull()?.let { now -> Math.round((1 - now / old) * 100).toString() }
                    }
                    obj("key" to p.key, "name" to p.name, "price" to p.price, "old_price" to p.oldPrice, "sale" to (p.oldPrice != null),
                        "percentage_discount" to discount, "currency" to currency.currency, "currency_symbol_native" to currency.currencySymbol,
                        "image_url" to img("product/${p.key}.png"), "image_zoom" to "1", "url" to "${baseUrl}link/product-${p.key}", "top" to p.top)
                })
        }))
    }
    return jsonReply(o)
}

internal fun LocalServer.leafletLayer(c: Call): Reply {
    val id = c.qInt("brochureId") ?: fail(400, "bad_request", "brochureId is required")
    val areaId = c.q("areaId")?.toLongOrNull() ?: fail(400, "bad_request", "areaId is required")
    val l = data.leaflet(id) ?: notFound("Leaflet $id")
    val k = l.links.firstOrNull { it.areaId == areaId } ?: notFound("Area $areaId")
    // The app decodes the image as a data address holding a base64 PNG, as ClickableLayerKt reads it.
    val image = Base64.getEncoder().encodeToString(Png.forPath("layer/leaflet-${l.id}/area-${k.areaId}.png"))
    return jsonReply(obj("image" to "data:image/png;base64,$image", "title" to k.title, "price" to k.price))
}

internal fun LocalServer.shopJson(s: Shop, country: String): JsonObject = obj(
    "id" to s.id, "name" to s.name, "logo" to shopLogo(s.id), "category_id" to s.categoryId,
    "num_of_active_tallerio" to visibleLeaflets(country).count { it.shopId == s.id && it.started(now()) },
    "active" to s.active, "is_top" to s.top, "followers" to accounts.followers(s.id),
)

internal fun LocalServer.popularity(s: Shop) = s.popularity + 10 * accounts.followers(s.id)

internal fun LocalServer.leafletEvent(c: Call): Reply {
    val id = c.qInt("eventId") ?: fail(400, "bad_request", "eventId is required")
    val e = data.event(id) ?: notFound("Event $id")
    val all = visibleLeaflets(e.country, c.q("cityId"))
    val inEvent = sortForList(all.filter { id in it.events }, true)
    val categories = inEvent.map { categoryOf(it) }.toSet()
    val similar = sortForList(all.filter { id !in it.events && categoryOf(it) in categories }, false)
    val topShops = inEvent.map { it.shopId }.distinct().mapNotNull { data.shop(it) }.sortedByDescending { popularity(it) }
    return jsonReply(obj(
        "event" to obj("id" to e.id, "name" to e.name, "valid_from" to e.from.text(), "valid_to" to e.to.text(), "image" to img("event/${e.id}.png")),
        "topShops" to topShops.map { shopJson(it, e.country) },
        "eventBrochures" to inEvent.map { thumbJson(it) },
        "similarBrochures" to similar.map { thumbJson(it) },
    ))
}

/** Shops with leaflets the viewer has not seen yet, top shops first; logo and thumbnail are relative to cdn. */
internal fun LocalServer.stories(c: Call): Reply {
    val limit = c.qInt("limit")?.takeIf { it > 0 } ?: 10
    val excluded = c.qInts("excludeShops").toSet()
    val seen = accounts.seen[viewerOf(c)] ?: emptySet()
    val now = now()
    val leaflets = visibleLeaflets(c.country, c.q("cityId")).filter { it.started(now) && it.id !in seen }
    val stories = data.shops.filter { it.active && it.inStories && c.country in it.countries && it.id !in excluded }
        .map { s -> s to leaflets.filter { it.shopId == s.id }.sortedByDescending { it.from }.take(5) }
        .filter { it.second.isNotEmpty() }
        .sortedWith(compareByDescending<Pair<Shop, List<Leaflet>>> { it.first.top }.thenByDescending { popularity(it.first) })
        .take(limit)
    return jsonReply(stories.map { (s, ls) ->
        obj("id" to s.id, "name" to s.name, "logo" to "logo/shop-${s.id}.png", "cdn" to "${baseUrl}img/", "is_top" to s.top,
            "tallerio" to ls.map { obj("id" to it.id, "name" to it.name, "thumbnail" to "leaflet-${it.id}/${pageFile(it, 1, true)}") })
    })
}

internal fun LocalServer.storiesSeen(c: Call): Reply {
    val ids = c.body.ints("stories")
    if (!c.body.has("stories")) fail(400, "bad_request", "stories is required")
    val seen = accounts.seen.getOrPut(viewerOf(c)) { mutableSetOf() }
    seen += ids.filter { data.leaflet(it) != null }
    return jsonReply(obj("seen" to seen.sorted()))
}

/** Other shops' leaflets marked as deals, in the category asked for, nearest first when a location is given. */
internal fun LocalServer.deals(c: Call): Reply {
    val shopId = c.qInt("shopId")
    val categoryId = c.qInt("categoryId")?.takeIf { it > 0 }
    // With no location the app sends lat=null&lon=null: both then count as missing.
    val lat = c.q("lat")?.takeUnless { it == "null" }?.let { c.qDouble("lat") }
    val lon = c.q("lon")?.takeUnless { it == "null" }?.let { c.qDouble("lon") }
    val now = now()
    val list = visibleLeaflets(c.country, c.q("cityId") ?: nearestCity(c)).filter { l ->
        l.deal != null && l.started(now) && l.shopId != shopId && (categoryId == null || categoryOf(l) == categoryId)
    }.map { l -> l to if (lat != null && lon != null) nearestBranch(l.shopId, c.country, lat, lon)?.second else null }
        .sortedWith(compareBy<Pair<Leaflet, Double?>> { it.second ?: Double.MAX_VALUE }
            .thenByDescending { it.first.deal!!.pickedByRpm }.thenByDescending { it.first.from })
    return jsonReply(list.map { (l, distance) ->
        val shop = data.shop(l.shopId)!!
        obj("url" to "${baseUrl}leaflet/detail/?leafletId=${l.id}", "image" to pageImage(l), "leaflet_preview" to pageImage(l, 1, true),
            "categories" to listOf(shop.categoryId), "partner_id" to l.partnerId, "picked_by_rpm" to l.deal!!.pickedByRpm,
            "partner_data" to partnerJson(l), "brochure_id" to l.id, "is_partner" to (l.partnerId != null),
            "hasClickableLayer" to l.links.isNotEmpty(), "shop_logo" to shopLogo(l.shopId), "brochure_original_id" to l.originalId,
            "category_id" to shop.categoryId, "shop_id" to shop.id, "shop_name" to shop.name,
            "exclude_shop_id" to l.deal.excludeShops, "sources" to l.deal.sources, "distance" to distance?.let(::round1))
    })
}

/** The page a clickable area (or catalogue product) opens. */
internal fun LocalServer.linkPage(c: Call): Reply {
    val key = c.path.removePrefix("link/").trimEnd('/')
    val (title, price, leaflet) = key.toLongOrNull()?.let { areaId ->
        data.leaflets.firstNotNullOfOrNull { l -> l.links.firstOrNull { it.areaId == areaId }?.let { Triple(it.title, it.price, l) } }
    } ?: key.removePrefix("product-").let { pk ->
        data.leaflets.firstNotNullOfOrNull { l -> l.sections.flatMap { it.products }.firstOrNull { it.key == pk }?.let { Triple(it.name, it.price, l) } }
    } ?: notFound("Link $key")
    val shop = data.shop(leaflet.shopId)!!.name
    val symbol = data.country(leaflet.country)!!.currencySymbol
    val html = "<!doctype html><html><head><title>$title</title></head><body><h1>$title</h1><p>$price $symbol</p>" +
        "<p>$shop, ${leaflet.name}</p></body></html>"
    return Reply(200, "text/html; charset=utf-8", html.toByteArray())
}

internal fun LocalDateTime.isWithin(from: LocalDateTime, to: LocalDateTime) = !isBefore(from) && !isAfter(to)
