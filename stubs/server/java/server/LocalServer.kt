// The local stand-in for the app's backend, used by tests and the start command. It runs in-process
// on 127.0.0.1 (a free port), computes every answer from its made-up data files (stubs/server/data)
// and from the state it keeps in memory while it runs (users, sessions, favourites, watch list,
// premium, seen stories), and records what the app sends (push events, logs, tracker activity,
// partner tracking, pixels, mails) for tests to read.
//
// Path mapping (one base URL serves everything; point every host of the app at baseUrl):
//   {baseUrl}<relative API path>   the app's API, e.g. auth/login/, shop/list/, leaflet/detail/
//                                  (a leading country TLD segment such as sk/shop/list/ also works
//                                  and sets the country when no countryId is given)
//   {baseUrl}api/v1/...            the activity tracker host (user/, activity/, activity/leaflet-ids/)
//   {baseUrl}partner/trackings     the default partner-tracking URL (POST, Basic credentials)
//   {baseUrl}pixel/...             tracking pixels (any GET answers a 1x1 PNG and is recorded)
//   {baseUrl}img/....png           placeholder images (pages, thumbnails, logos, icons)
//   {baseUrl}link/<areaId>         the page a clickable leaflet area opens
// The relative API never starts with api/, partner/, pixel/, img/ or link/, so nothing collides.
//
// Users are found by, in order: an Authentication or Authorization header holding a bearer or
// authKey the server issued, an authKey query parameter, then the UUID header (or UUID query
// parameter) of a device that logged in. The app sends no auth header, so in practice the UUID
// header that RequestParamsInterceptor adds to every request keys the session.
package server

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class LocalServer private constructor(internal val data: Data) {
    private lateinit var http: HttpServer
    private lateinit var pool: ExecutorService

    /** Guards all state below; handlers run while holding it. */
    internal val lock = Any()
    internal val accounts = Accounts()
    internal val recorded = mutableListOf<RecordedRequest>()
    internal val pushEventList = mutableListOf<JsonObject>()
    internal val logList = mutableListOf<JsonObject>()
    internal val activityList = mutableListOf<JsonObject>()
    internal val partnerList = mutableListOf<JsonObject>()
    internal val pixelList = mutableListOf<String>()
    internal val mailList = mutableListOf<Mail>()
    internal val trackerUsers = mutableMapOf<String, String>()

    val port: Int get() = http.address.port

    /** Like http://127.0.0.1:PORT/ (with the trailing slash). */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Every request received, oldest first. */
    val requests: List<RecordedRequest> get() = synchronized(lock) { recorded.toList() }

    /** Bodies posted to user/push-event/, each with the sender's "uuid" added. */
    val pushEvents: List<JsonObject> get() = synchronized(lock) { pushEventList.map { it.deepCopy() } }

    /** Bodies posted to log/create/, each with "uuid" added. */
    val logs: List<JsonObject> get() = synchronized(lock) { logList.map { it.deepCopy() } }

    /** Tracker activity posts: {"uid","country","leaflet":{...}}. */
    val trackedActivities: List<JsonObject> get() = synchronized(lock) { activityList.map { it.deepCopy() } }

    /** Partner tracking records, one per array element posted, each with "partner_id" added. */
    val partnerTrackings: List<JsonObject> get() = synchronized(lock) { partnerList.map { it.deepCopy() } }

    /** Pixel requests as "path?query" (without the leading slash). */
    val pixelHits: List<String> get() = synchronized(lock) { pixelList.toList() }

    /** Mails the server would have sent (verification, password reset). */
    val mails: List<Mail> get() = synchronized(lock) { mailList.toList() }

    internal fun now(): LocalDateTime = LocalDateTime.now()

    internal fun img(path: String) = "${baseUrl}img/$path"

    /** Adds a user as if signed up by e-mail; returns its id. For tests that start logged out. */
    fun createUser(email: String, password: String, confirmed: Boolean = true, country: String = DEFAULT_COUNTRY): Int =
        synchronized(lock) {
            accounts.create(email.trim().lowercase(), password, "plain", country).also { it.confirmed = confirmed }.id
        }

    /** The shops a user follows, in the order followed. */
    fun favouriteShopIds(email: String): List<Int> =
        synchronized(lock) { accounts.byEmail(email.trim().lowercase())?.favouriteShops?.toList() ?: emptyList() }

    /** Names on a user's watch list. */
    fun favouriteProductNames(email: String): List<String> =
        synchronized(lock) { accounts.byEmail(email.trim().lowercase())?.products?.map { it.name } ?: emptyList() }

    /** Forgets the log-in of a device, so its next call that needs a user gets 401. */
    fun endSession(uuid: String) {
        synchronized(lock) { accounts.sessions.remove(uuid) }
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        pool.awaitTermination(2, TimeUnit.SECONDS)
    }

    private fun bind() {
        pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "local-server").apply { isDaemon = true } }
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.executor = pool
        http.createContext("/") { ex -> serve(ex) }
        http.start()
    }

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val call = readCall(ex)
            synchronized(lock) {
                recorded += RecordedRequest(call.method, ex.requestURI.path.trimStart('/'), ex.requestURI.rawQuery,
                    ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }, call.bodyText)
            }
            route(call)
        } catch (e: HttpError) {
            jsonReply(e.body, e.code)
        } catch (e: Exception) {
            jsonReply(obj("code" to 500, "status" to "server_error", "message" to e.toString()), 500)
        }
        try {
            ex.responseHeaders.add("Content-Type", reply.contentType)
            val empty = ex.requestMethod == "HEAD" || reply.bytes.isEmpty()
            ex.sendResponseHeaders(reply.code, if (empty) -1 else reply.bytes.size.toLong())
            if (!empty) ex.responseBody.use { it.write(reply.bytes) }
        } finally {
            ex.close()
        }
    }

    private fun readCall(ex: HttpExchange): Call {
        val bodyText = ex.requestBody.use { it.readBytes() }.toString(Charsets.UTF_8)
        var segments = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        var tldCountry: String? = null
        if (segments.size > 1) {
            data.countries.firstOrNull { it.tld == segments[0] }?.let { tldCountry = it.id; segments = segments.drop(1) }
        }
        val query = parseQuery(ex.requestURI.rawQuery)
        val country = (listOf(query["countryId"], query["country"], tldCountry).firstOrNull { !it.isNullOrBlank() && it != "null" }
            ?: DEFAULT_COUNTRY).lowercase()
        val path = if (segments.isEmpty()) "" else segments.joinToString("/") + "/"
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        return Call(ex.requestMethod.uppercase(), path, query, headers, bodyText, country)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = if (pair.contains('=')) pair.substringAfter('=') else ""
            decode(name) to decode(value)
        }

    private fun decode(s: String): String = try {
        URLDecoder.decode(s, Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        s
    }

    private fun route(c: Call): Reply {
        val p = c.path
        // Files and pixels need no state lock.
        when {
            p.startsWith("img/") -> { c.expect("GET", "HEAD"); return image(c) }
            p.startsWith("pixel/") -> { c.expect("GET", "HEAD"); return pixel(c) }
        }
        return synchronized(lock) {
            when (p) {
                "auth/check-email/" -> { c.expect("POST"); checkEmail(c) }
                "auth/signup/" -> { c.expect("POST"); signup(c) }
                "auth/login/" -> { c.expect("POST"); login(c) }
                "auth/psw-reset/" -> { c.expect("POST"); passwordReset(c) }
                "auth/psw-reset/confirm/" -> { c.expect("POST"); passwordResetConfirm(c) }
                "auth/psw-change/" -> { c.expect("POST"); passwordChange(c) }
                "verify/" -> { c.expect("GET", "POST"); verify(c) }
                "verify/confirm/" -> { c.expect("GET"); verifyConfirm(c) }
                "profile/" -> { c.expect("POST", "GET"); profile(c) }
                "user/" -> { c.expect("POST", "GET"); userSubscriptions(c) }
                "user/signup-sub/" -> { c.expect("POST"); signupSubscription(c) }
                "general/" -> { c.expect("GET"); general(c) }
                "category/list/" -> { c.expect("GET"); categoryList(c) }
                "city/list/" -> { c.expect("GET"); cityList(c) }
                "city/list-geo/" -> { c.expect("GET"); cityListGeo(c) }
                "shop/list/" -> { c.expect("GET"); shopList(c) }
                "shop/popular/" -> { c.expect("GET"); shopPopular(c) }
                "shop/similar/" -> { c.expect("GET"); shopSimilar(c) }
                "shop/detail-geo/", "shop/detail/" -> { c.expect("GET"); shopDetail(c) }
                "shop/favourites/" -> { c.expect("GET", "PUT", "DELETE", "POST"); favouriteShops(c) }
                "branch/list/" -> { c.expect("GET"); branchList(c) }
                "branch/detail/" -> { c.expect("GET"); branchDetail(c) }
                "leaflet/detail/" -> { c.expect("GET"); leafletDetail(c) }
                "leaflet/layer/" -> { c.expect("GET"); leafletLayer(c) }
                "leaflet/event/" -> { c.expect("GET"); leafletEvent(c) }
                "leaflet/homepage/" -> { c.expect("GET"); leafletList(c, ListKind.HOME) }
                "leaflet/list/" -> { c.expect("GET"); leafletList(c, ListKind.LIST) }
                "leaflet/category/" -> { c.expect("GET"); leafletList(c, ListKind.CATEGORY) }
                "leaflet/stories/" -> { c.expect("GET"); stories(c) }
                "leaflet/seen/" -> { c.expect("POST"); storiesSeen(c) }
                "leaflet/deals-brochures-source/" -> { c.expect("GET"); deals(c) }
                "search/" -> { c.expect("GET"); search(c) }
                "premium/" -> { c.expect("GET", "PUT", "DELETE"); premium(c) }
                "premium/cancel/" -> { c.expect("POST"); premiumCancel(c) }
                "user/favorite-products/" -> { c.expect("GET", "POST", "PUT", "DELETE"); favouriteProducts(c) }
                "user/favorite-products-cleanup/" -> { c.expect("DELETE", "POST"); favouriteProductsCleanup(c) }
                "promo-products/list/" -> { c.expect("GET"); promoProducts(c) }
                "user/push-event/" -> { c.expect("POST"); pushEvent(c) }
                "log/create/" -> { c.expect("POST"); logCreate(c) }
                "api/v1/user/" -> { c.expect("GET"); trackerUser(c) }
                "api/v1/activity/leaflet-ids/" -> { c.expect("GET"); trackerLeafletIds(c) }
                "api/v1/activity/" -> { c.expect("POST"); trackerActivity(c) }
                "partner/trackings/" -> { c.expect("POST"); partnerTracking(c) }
                else -> if (p.startsWith("link/")) linkPage(c) else notFound("/$p")
            }
        }
    }

    private fun image(c: Call): Reply {
        val path = c.path.removePrefix("img/").trimEnd('/')
        if (!path.endsWith(".png")) notFound("Image /img/$path")
        return Reply(200, "image/png", Png.forPath(path))
    }

    companion object {
        const val DEFAULT_COUNTRY = "sk"

        /** Starts a server on 127.0.0.1 and a free port, reading the data files from [dataDir]. */
        @JvmStatic
        @JvmOverloads
        fun start(dataDir: File = defaultDataDir()): LocalServer =
            LocalServer(Data.load(dataDir)).also { it.bind() }

        /**
         * The system property localserver.data, else stubs/server/data found from the working
         * directory upwards.
         */
        @JvmStatic
        fun defaultDataDir(): File {
            System.getProperty("localserver.data")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val candidate = File(dir, "stubs/server/data")
                if (File(candidate, "countries.json").isFile) return candidate
                dir = dir.parentFile
            }
            error("stubs/server/data not found; set -Dlocalserver.data")
        }
    }
}
