// Part of the local stand-in for the app's backend, used by tests and the start command: settings,
// categories with events, cities (also the nearest by location), shops, branches with opening hours,
// and search, all computed from the data files for the request's country. The events of
// category/list/ (EventItemParser is missing) are {"id","name","image","count","valid_from","valid_to"}.
package server

import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.LocalTime

private val DAYS = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

/** Search tags that find something in the country's leaflets, the most frequent first. */
internal fun LocalServer.general(c: Call): Reply {
    val s = data.settings[c.country]
    val leaflets = visibleLeaflets(c.country)
    val tags = (s?.searchTags ?: emptyList())
        .map { tag -> tag to leaflets.sumOf { l -> l.links.count { matches(it.title, tag) } } }
        .filter { it.second > 0 }
        .sortedByDescending { it.second }
        .map { it.first }
    return jsonReply(obj(
        "settings" to obj("status" to obj("branches_active" to (s?.branchesActive ?: false))),
        "search_tags" to obj("mobile" to tags),
    ))
}

/** Categories that have shops in the country, with their leaflet counts (only followed shops' with isFavorite), and running events. */
internal fun LocalServer.categoryList(c: Call): Reply {
    val user = if (c.qBool("isFavorite")) requireUser(c) else null
    var leaflets = visibleLeaflets(c.country, c.q("cityId"))
    user?.let { u -> leaflets = leaflets.filter { it.shopId in u.favouriteShops } }
    val shopsHere = data.shops.filter { it.active && c.country in it.countries }
    val categories = data.categories.filter { cat -> shopsHere.any { it.categoryId == cat.id } }.map { cat ->
        obj("id" to cat.id, "name" to cat.name, "count" to leaflets.count { categoryOf(it) == cat.id },
            "image_gray" to img("category/${cat.id}_gray.png"), "image" to img("category/${cat.id}.png"))
    }
    val now = now()
    val events = data.events.filter { it.country == c.country && now.isWithin(it.from, it.to) }.map { e ->
        obj("id" to e.id, "name" to e.name, "image" to img("event/${e.id}.png"), "count" to leaflets.count { e.id in it.events },
            "valid_from" to e.from.text(), "valid_to" to e.to.text())
    }
    return jsonReply(obj("categories" to categories, "events" to events))
}

private fun cityJson(city: City): JsonObject =
    obj("id" to city.id, "name" to city.name, "location" to obj("lat" to city.lat, "lon" to city.lon))

/** An object keyed by city id, cities by name. */
internal fun LocalServer.cityList(c: Call): Reply {
    val o = JsonObject()
    data.country(c.country)?.cities?.sortedBy { norm(it.name) }?.forEach { o.add(it.id, cityJson(it)) }
    return jsonReply(o)
}

/** Like city/list/ but nearest first, each with its distance in km. */
internal fun LocalServer.cityListGeo(c: Call): Reply {
    val lat = c.qDouble("lat") ?: fail(400, "bad_request", "lat is required")
    val lon = c.qDouble("lon") ?: fail(400, "bad_request", "lon is required")
    val cities = data.country(c.country)?.cities ?: data.cities
    val o = JsonObject()
    cities.map { it to distanceKm(lat, lon, it.lat, it.lon) }.sortedBy { it.second }
        .take(c.qInt("limit")?.takeIf { it > 0 } ?: Int.MAX_VALUE)
        .forEach { (city, d) -> o.add(city.id, cityJson(city).also { it.addProperty("distance", round1(d)) }) }
    return jsonReply(o)
}

/** Shops of the country; sortByTop puts top and popular shops first, sortByOrderAll keeps the catalogue order, else by name. */
internal fun LocalServer.shopList(c: Call): Reply {
    var shops = data.shops.filter { c.country in it.countries }
    c.qInt("categoryId")?.let { id -> shops = shops.filter { it.categoryId == id } }
    c.q("cityId")?.let { city -> shops = shops.filter { s -> data.branches.any { it.shopId == s.id && it.city.id == city } } }
    shops = when {
        c.qBool("sortByTop") -> shops.sortedWith(compareByDescending<Shop> { it.top }.thenByDescending { popularity(it) })
        c.qBool("sortByOrderAll") -> shops.sortedBy { it.order }
        else -> shops.sortedBy { norm(it.name) }
    }
    return jsonReply(shops.take(c.qInt("limit")?.takeIf { it > 0 } ?: 1000).map { shopJson(it, c.country) })
}

/** Popularity is the data's base plus ten per follower. */
internal fun LocalServer.shopPopular(c: Call): Reply {
    val shops = data.shops.filter { it.active && c.country in it.countries }.sortedByDescending { popularity(it) }
    return jsonReply(shops.take(c.qInt("limit")?.takeIf { it > 0 } ?: 10).map { shopJson(it, c.country) })
}

internal fun LocalServer.shopSimilar(c: Call): Reply {
    val id = c.qInt("shopId") ?: fail(400, "bad_request", "shopId is required")
    val shop = data.shop(id) ?: notFound("Shop $id")
    val similar = data.shops.filter { it.active && it.id != id && it.categoryId == shop.categoryId && c.country in it.countries }
        .sortedByDescending { popularity(it) }
    return jsonReply(similar.map { shopJson(it, c.country) })
}

internal fun LocalServer.shopDetail(c: Call): Reply {
    val id = c.qInt("shopId") ?: fail(400, "bad_request", "shopId is required")
    val shop = data.shop(id)?.takeIf { c.country in it.countries } ?: notFound("Shop $id")
    val leaflets = sortForList(visibleLeaflets(c.country, c.q("cityId")).filter { it.shopId == id }, false)
    val shown = c.qInt("limit")?.takeIf { it > 0 }?.let { leaflets.take(it) } ?: leaflets
    // The app sends lat=null&lon=null when it knows no location.
    val lat = c.q("lat")?.toDoubleOrNull()
    val lon = c.q("lon")?.toDoubleOrNull()
    val nearest = if (lat != null && lon != null) nearestBranch(id, c.country, lat, lon) else null
    val o = shopJson(shop, c.country)
    o.addProperty("tallerioCount", leaflets.size)
    o.add("tallerio", arr(shown.map { thumbJson(it) }))
    o.addProperty("branches_count", data.branches.count { it.shopId == id && it.city.country == c.country })
    o.add("nearest_branch", nearest?.let { (b, d) -> branchJson(b).also { it.addProperty("distance", round1(d)) } } ?: toJson(null))
    o.addProperty("is_favourite", userOf(c)?.let { id in it.favouriteShops } ?: false)
    return jsonReply(o)
}

private fun hoursJson(b: Branch) = DAYS.mapIndexed { i, day ->
    val h = b.hours.getOrElse(i) { "" }
    obj("day" to day, "from" to h.substringBefore('-', ""), "to" to h.substringAfter('-', ""))
}

internal fun openNow(b: Branch, now: LocalDateTime): Boolean {
    val h = b.hours.getOrElse(now.dayOfWeek.value - 1) { "" }
    if (!h.contains('-')) return false
    val time = now.toLocalTime()
    return !time.isBefore(LocalTime.parse(h.substringBefore('-'))) && time.isBefore(LocalTime.parse(h.substringAfter('-')))
}

internal fun LocalServer.branchJson(b: Branch): JsonObject = obj(
    "_id" to b.id, "title" to b.title, "sef" to b.sef, "street" to b.street, "zip" to b.zip, "city" to b.city.name,
    "city_id" to b.city.id, "shop_id" to b.shopId, "location" to obj("lat" to b.lat, "lon" to b.lon),
    "open_hour" to hoursJson(b), "open_now" to openNow(b, now()),
)

internal fun LocalServer.branchList(c: Call): Reply {
    val shopId = c.qInt("shopId") ?: fail(400, "bad_request", "shopId is required")
    val city = c.q("cityId")
    val lat = c.qDouble("lat")
    val lon = c.qDouble("lon")
    var branches = data.branches.filter { it.shopId == shopId && it.city.country == c.country && (city == null || it.city.id == city) }
    branches = if (lat != null && lon != null) branches.sortedBy { distanceKm(lat, lon, it.lat, it.lon) }
    else branches.sortedWith(compareBy<Branch> { norm(it.city.name) }.thenBy { norm(it.title) })
    return jsonReply(branches.take(c.qInt("limit")?.takeIf { it > 0 } ?: Int.MAX_VALUE).map { branchJson(it) })
}

/** geo is a GeoJSON point: coordinates is [lon, lat] (the branch screens build LatLng(coordinates[1], coordinates[0])). */
internal fun LocalServer.branchDetail(c: Call): Reply {
    val id = c.q("branchId")
    val sef = c.q("sef")
    val b = id?.let { data.branch(it) } ?: sef?.let { s -> data.branches.firstOrNull { it.sef == s } } ?: notFound("Branch ${id ?: sef}")
    val o = branchJson(b)
    o.add("geo", obj("type" to "Point", "coordinates" to listOf(b.lon, b.lat)))
    o.addProperty("country", b.city.country)
    return jsonReply(o)
}

/** Categories and shops by name, leaflets by name, shop, category or the text of their clickable areas and products. */
internal fun LocalServer.search(c: Call): Reply {
    val q = c.q("query") ?: ""
    val shopsHere = data.shops.filter { it.active && c.country in it.countries }
    val categories = if (q.isBlank()) emptyList() else data.categories
        .filter { cat -> matches(cat.name, q) && shopsHere.any { it.categoryId == cat.id } }
        .map { obj("id" to it.id, "name" to it.name, "image" to img("category/${it.id}.png")) }
    val shops = if (q.isBlank()) emptyList() else shopsHere
        .filter { s -> matches(s.name, q) || matches(data.category(s.categoryId)?.name ?: "", q) }
        .sortedByDescending { popularity(it) }
        .map { s -> obj("id" to s.id, "name" to s.name, "logo" to shopLogo(s.id), "category_id" to s.categoryId) }
    var leaflets = if (q.isBlank()) emptyList() else visibleLeaflets(c.country, c.q("cityId") ?: nearestCity(c)).filter { l ->
        matches(l.name, q) || matches(data.shop(l.shopId)!!.name, q) || matches(data.category(categoryOf(l))?.name ?: "", q) ||
            matchPage(l, q) != null || l.sections.any { s -> s.products.any { matches(it.name, q) } }
    }
    val lat = c.qDouble("lat")
    val lon = c.qDouble("lon")
    leaflets = if (lat != null && lon != null) leaflets.sortedBy { nearestBranch(it.shopId, c.country, lat, lon)?.second ?: Double.MAX_VALUE }
    else sortForList(leaflets, false)
    c.qInt("suggestedTallerioLimit")?.takeIf { it >= 0 }?.let { leaflets = leaflets.take(it) }
    // The app hides the OCR row when the message says " 0 " leaflets.
    val message = "Found ${leaflets.size} ${if (leaflets.size == 1) "leaflet" else "leaflets"} with \"$q\""
    return jsonReply(obj(
        "categories" to categories,
        "shops" to shops,
        "ocrTallerio" to obj("image" to img("search/ocr.png"), "message" to message,
            "suggestedTallerio" to leaflets.map { thumbJson(it, matchPage(it, q)) }),
    ))
}
