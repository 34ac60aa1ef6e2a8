// Part of the local stand-in for the app's backend, used by tests and the start command: what the
// app reports rather than asks for. The activity tracker (api/v1/...), partner tracking, pixels,
// push events and remote logs; each is checked, recorded for tests, and answered from the records.
package server

import java.time.LocalDateTime
import java.util.Base64

/** api/v1/user/?uid=&urid=&fp=&country=: uid 0 gets a new tracker id; lat/lon is the country's IP location. */
internal fun LocalServer.trackerUser(c: Call): Reply {
    val asked = c.q("uid")
    val uid = if (asked == null || asked == "0") "t${accounts.token(6)}" else asked
    trackerUsers.putIfAbsent(uid, c.country)
    val country = data.country(c.country) ?: data.country(LocalServer.DEFAULT_COUNTRY)!!
    return jsonReply(obj("result" to obj("lat" to country.ipLat, "lon" to country.ipLon, "uid" to uid)))
}

/** The leaflet ids (as the app posted them) that a tracker id has activity for in the country. */
internal fun LocalServer.trackerLeafletIds(c: Call): Reply {
    val uid = c.q("uid") ?: fail(400, "bad_request", "uid is required")
    val ids = activityList.filter { it.str("uid") == uid && it.str("country") == c.country }
        .mapNotNull { it.getAsJsonObject("leaflet").int("id") }.distinct()
    return jsonReply(obj("result" to obj("leaflet_ids" to ids)))
}

/** api/v1/activity/?uid=&country= with {"leaflet":{shop_id,id,project,timestamp,category_id,partner_id}}. */
internal fun LocalServer.trackerActivity(c: Call): Reply {
    val uid = c.q("uid") ?: fail(400, "bad_request", "uid is required")
    val leaflet = c.body.get("leaflet")?.takeIf { it.isJsonObject }?.asJsonObject ?: fieldFail(400, "leaflet", "leaflet is required")
    leaflet.int("id") ?: fieldFail(400, "leaflet", "leaflet.id is required")
    trackerUsers.putIfAbsent(uid, c.country)
    activityList += obj("uid" to uid, "country" to c.country, "leaflet" to leaflet.deepCopy(), "received_at" to LocalDateTime.now().text())
    return jsonReply(obj("result" to obj("stored" to true, "count" to activityList.count { it.str("uid") == uid })))
}

/** The default partner-tracking URL: Basic credentials of a partner, a JSON array of trackings. */
internal fun LocalServer.partnerTracking(c: Call): Reply {
    val header = c.header("Authorization")?.trim() ?: fail(401, "unauthorized", "Partner credentials required")
    val decoded = runCatching { String(Base64.getDecoder().decode(header.substringAfter("Basic ").trim())) }.getOrNull()
    val partner = data.partners.firstOrNull { "${it.user}:${it.password}" == decoded } ?: fail(401, "unauthorized", "Unknown partner credentials")
    val items = c.json.takeIf { it.isJsonArray }?.asJsonArray ?: fail(400, "bad_request", "Body must be a JSON array")
    val records = items.map { e ->
        val o = e.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: fail(400, "bad_request", "Each tracking must be an object")
        if (o.str("type").isNullOrBlank() || o.str("userUuid").isNullOrBlank()) fail(400, "bad_request", "type and userUuid are required")
        o.also { it.addProperty("partner_id", partner.id) }
    }
    partnerList += records
    return jsonReply(obj("data" to obj("accepted" to records.size, "total" to partnerList.count { it.int("partner_id") == partner.id },
        "list" to emptyList<Any>())))
}

internal fun LocalServer.pixel(c: Call): Reply {
    val query = c.query.entries.joinToString("&") { "${it.key}=${it.value}" }
    synchronized(lock) { pixelList += c.path.trimEnd('/') + if (query.isEmpty()) "" else "?$query" }
    return Reply(200, "image/png", Png.pixel)
}

/** user/push-event/ {kim_push_id, type, device_id, user_id?, ...}. */
internal fun LocalServer.pushEvent(c: Call): Reply {
    val b = c.body
    b.int("kim_push_id") ?: fieldFail(400, "kim_push_id", "kim_push_id is required")
    if (b.str("type").isNullOrBlank()) fieldFail(400, "type", "type is required")
    pushEventList += b.deepCopy().also { it.addProperty("uuid", c.header("UUID")) }
    return jsonReply(obj("id" to pushEventList.size))
}

/** log/create/ {message, level}. */
internal fun LocalServer.logCreate(c: Call): Reply {
    val b = c.body
    if (b.str("message").isNullOrEmpty()) fieldFail(400, "message", "message is required")
    logList += b.deepCopy().also { it.addProperty("uuid", c.header("UUID")) }
    return jsonReply(obj("id" to logList.size, "level" to (b.str("level") ?: "info")))
}
