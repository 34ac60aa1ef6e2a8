// Part of the local stand-in for the app's backend, used by tests and the start command: accounts
// and everything that needs a log-in (sign-up, log-in by password or OAuth token, e-mail check,
// password reset, verification, profile, followed shops, watch list, premium).
//
// Request bodies it reads (the app's own writers, or designed here where the app's class is missing):
//   auth/signup/, auth/login/  {"countryId":"sk","email":"..","pwd":".."} or {"countryId":"sk","oauthToken":".."}
//                              (the same fields may also sit in a nested "loginType" object;
//                              "password" is read as well as "pwd")
//   auth/psw-change/           {"old_pwd":"..","new_pwd":".."} (the logged-in user's passwords)
//   premium/ PUT               {"subs_id":"..","token":".."} (also subsId) or {"type":"..","until":".."}
//   premium/cancel             {"subsId":"..","token":".."} (also subs_id)
// Answers designed here where the app's parser is missing: user/?UUID=&userId= gives
// {"id","email","subs":[{"shop_id","name","topic":"shop_<id>"}]}, one sub per followed shop.
package server

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.LocalDateTime

class User internal constructor(
    val id: Int,
    val email: String,
    internal var password: String?,
    /** "plain" or the app's OAuth provider value (LoginType other than Credentials). */
    val provider: String,
    val country: String,
    internal val authKey: String,
) {
    var confirmed = false
        internal set
    internal var logins = 0
    internal val bearers = mutableSetOf<String>()
    internal val favouriteShops = LinkedHashSet<Int>()
    internal val products = mutableListOf<FavouriteProduct>()
    internal var premium: Premium? = null
    val urid: String get() = "urid-%06d".format(id)
}

internal class FavouriteProduct(val id: Long, var name: String, var completed: Boolean, var promo: Boolean)

internal class Premium(val type: String, val until: LocalDateTime?, val subsId: String?, val token: String?) {
    var cancelled = false
}

internal class Accounts {
    val users = mutableListOf<User>()
    /** Device UUID to user id, set by a log-in from that device. */
    val sessions = mutableMapOf<String, Int>()
    val verifyCodes = mutableMapOf<String, Int>()
    val resetCodes = mutableMapOf<String, Int>()
    /** Leaflet ids seen in stories, by viewer ("user:<id>" or "uuid:<uuid>"). */
    val seen = mutableMapOf<String, MutableSet<Int>>()
    private var nextUserId = 1001
    var nextProductId = 1L
    private val random = SecureRandom()

    fun token(bytes: Int = 20): String {
        val b = ByteArray(bytes).also(random::nextBytes)
        return b.joinToString("") { "%02x".format(it) }
    }

    fun create(email: String, password: String?, provider: String, country: String): User =
        User(nextUserId++, email, password, provider, country, token(16)).also { users += it }

    fun byEmail(email: String) = users.firstOrNull { it.email == email }
    fun byId(id: Int) = users.firstOrNull { it.id == id }
    fun byToken(token: String) = users.firstOrNull { token in it.bearers || it.authKey == token }
    fun followers(shopId: Int) = users.count { shopId in it.favouriteShops }
}

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

/** The provider value check-email answers for OAuth accounts, as CheckEmailApi reads it. */
private const val OAUTH = "google"

private val PREMIUM_TYPES = listOf("all_time_ads_free", "1_month_subscription", "1_week_subscription", "1_year_subscription")

/** The user of a request, or null; see the file comment of LocalServer for the order. */
internal fun LocalServer.userOf(c: Call): User? {
    val header = c.header("Authentication") ?: c.header("Authorization")
    header?.trim()?.substringAfterLast(' ')?.let { t -> accounts.byToken(t)?.let { return it } }
    c.q("authKey")?.let { t -> accounts.byToken(t)?.let { return it } }
    val uuid = c.header("UUID") ?: c.q("UUID")
    return uuid?.let { accounts.sessions[it] }?.let { accounts.byId(it) }
}

internal fun LocalServer.requireUser(c: Call): User = userOf(c) ?: unauthorized()

/** The viewer whose stories are marked seen: the user if logged in, else the device. */
internal fun LocalServer.viewerOf(c: Call): String =
    userOf(c)?.let { "user:${it.id}" } ?: "uuid:${c.header("UUID") ?: "anonymous"}"

/** The password as given, when it is long enough to be one. */
private fun validPassword(raw: String?): String {
    val pwd = raw ?: ""
    if (pwd.length < 6) fieldFail(400, "password", "The password needs at least 6 characters")
    return pwd
}

private fun validEmail(raw: String?): String {
    val email = raw?.trim()?.lowercase()
    if (email.isNullOrEmpty()) fieldFail(400, "email", "E-mail is required")
    if (!EMAIL.matches(email)) fieldFail(400, "email", "Enter a valid e-mail address")
    return email
}

private class Credentials(val email: String?, val pwd: String?, val oauthToken: String?)

private fun credentialsOf(c: Call): Credentials {
    val b = c.body
    val nested = b.get("loginType")?.takeIf { it.isJsonObject }?.asJsonObject
    fun field(vararg names: String) =
        names.firstNotNullOfOrNull { b.str(it) } ?: nested?.let { n -> names.firstNotNullOfOrNull { n.str(it) } }
    return Credentials(field("email", "login"), field("pwd", "password"), field("oauthToken", "oauth_token"))
}

/** An OAuth token stands for an account: the token is the e-mail when it holds one. */
private fun oauthEmail(token: String): String =
    if (EMAIL.matches(token.trim())) token.trim().lowercase() else "g${token.hashCode().toUInt()}@oauth.invalid"

internal fun LocalServer.premiumOf(u: User): Premium? =
    u.premium?.takeIf { it.until == null || it.until.isAfter(now()) }

internal fun premiumJson(p: Premium?): JsonObject = obj("type" to (p?.type ?: "void"), "until" to p?.until?.text())

/** id, email, isConfirmed, urid and, only with active premium, sub. */
private fun LocalServer.accountJson(u: User): JsonObject =
    obj("id" to u.id, "email" to u.email, "isConfirmed" to u.confirmed, "urid" to u.urid).also { o ->
        premiumOf(u)?.let { o.add("sub", premiumJson(it)) }
    }

private fun LocalServer.startSession(c: Call, u: User): String {
    val bearer = accounts.token()
    u.bearers += bearer
    (c.header("UUID") ?: c.q("UUID"))?.let { accounts.sessions[it] = u.id }
    return bearer
}

private fun LocalServer.sendVerification(u: User) {
    val code = accounts.token(12)
    accounts.verifyCodes[code] = u.id
    mailList += Mail(u.email, "Confirm your e-mail", "${baseUrl}verify/confirm/?code=$code")
}

internal fun LocalServer.checkEmail(c: Call): Reply {
    val u = accounts.byEmail(validEmail(c.body.str("email")))
    return jsonReply(obj("available" to (u == null), "provider" to u?.provider))
}

internal fun LocalServer.signup(c: Call): Reply {
    val cred = credentialsOf(c)
    val country = c.body.str("countryId") ?: c.body.str("country_id") ?: c.country
    val u = if (cred.oauthToken != null) {
        val email = oauthEmail(cred.oauthToken)
        val existing = accounts.byEmail(email)
        if (existing != null && existing.provider != OAUTH) fieldFail(400, "email", "This e-mail is already registered")
        existing ?: accounts.create(email, null, OAUTH, country).also { it.confirmed = true }
    } else {
        val email = validEmail(cred.email)
        val pwd = validPassword(cred.pwd)
        if (accounts.byEmail(email) != null) fail(409, "email_taken", "This e-mail is already registered")
        accounts.create(email, pwd, "plain", country).also { sendVerification(it) }
    }
    val bearer = startSession(c, u)
    return jsonReply(
        obj("authKey" to u.authKey, "bearer" to bearer, "email" to u.email, "id" to u.id,
            "isConfirmed" to u.confirmed, "is_new" to (u.logins == 0)),
        201,
    )
}

internal fun LocalServer.login(c: Call): Reply {
    val cred = credentialsOf(c)
    val u = if (cred.oauthToken != null) {
        val email = oauthEmail(cred.oauthToken)
        val existing = accounts.byEmail(email)
        if (existing != null && existing.provider != OAUTH) fieldFail(400, "password", "This e-mail signs in with a password")
        existing ?: accounts.create(email, null, OAUTH, c.country).also { it.confirmed = true }
    } else {
        val email = validEmail(cred.email)
        val u = accounts.byEmail(email)
        if (u == null || u.password == null || u.password != cred.pwd) fieldFail(400, "password", "Wrong e-mail or password")
        u
    }
    val isNew = u.logins == 0
    u.logins++
    val bearer = startSession(c, u)
    val body = accountJson(u)
    body.addProperty("authKey", u.authKey)
    body.addProperty("bearer", bearer)
    body.addProperty("is_new", isNew)
    return jsonReply(body)
}

internal fun LocalServer.passwordReset(c: Call): Reply {
    val email = validEmail(c.body.str("email"))
    val u = accounts.byEmail(email) ?: fail(404, "not_found", "No account uses this e-mail")
    if (u.provider == OAUTH) fail(400, "oauth_account", "This account signs in with its OAuth provider")
    val code = accounts.token(12)
    accounts.resetCodes[code] = u.id
    mailList += Mail(email, "Password reset", "${baseUrl}auth/psw-reset/confirm/?code=$code")
    return jsonReply(listOf(email))
}

/** Not called by the app: the page the reset mail links to, taking {"code","pwd"}. */
internal fun LocalServer.passwordResetConfirm(c: Call): Reply {
    val code = c.body.str("code") ?: c.q("code") ?: fieldFail(400, "code", "Code is required")
    val u = accounts.resetCodes[code]?.let { accounts.byId(it) } ?: fail(404, "not_found", "Unknown or used code")
    val pwd = validPassword(c.body.str("pwd") ?: c.body.str("password"))
    u.password = pwd
    u.bearers.clear()
    accounts.sessions.values.removeAll { it == u.id }
    accounts.resetCodes.remove(code)
    return jsonReply(obj("email" to u.email, "changed" to true))
}

/** auth/psw-change/ {"old_pwd","new_pwd"}: the logged-in user's password, changed when the old one is right. */
internal fun LocalServer.passwordChange(c: Call): Reply {
    val u = requireUser(c)
    if (u.password == null || u.password != c.body.str("old_pwd")) fieldFail(400, "password", "The current password is wrong")
    u.password = validPassword(c.body.str("new_pwd"))
    return jsonReply(obj("email" to u.email, "changed" to true))
}

/** verify/?token=<bearer>&uid=<id>: sends (records) the confirmation mail unless confirmed. */
internal fun LocalServer.verify(c: Call): Reply {
    val u = c.qInt("uid")?.let { accounts.byId(it) } ?: fail(404, "not_found", "User not found")
    val token = c.q("token")
    if (token == null || (token !in u.bearers && token != u.authKey)) unauthorized()
    val sent = !u.confirmed
    if (sent) sendVerification(u)
    return jsonReply(obj("email" to u.email, "isConfirmed" to u.confirmed, "sent" to sent))
}

internal fun LocalServer.verifyConfirm(c: Call): Reply {
    val code = c.q("code") ?: fail(400, "bad_request", "code is required")
    val u = accounts.verifyCodes.remove(code)?.let { accounts.byId(it) } ?: fail(404, "not_found", "Unknown or used code")
    u.confirmed = true
    return jsonReply(obj("email" to u.email, "isConfirmed" to true))
}

internal fun LocalServer.profile(c: Call): Reply = jsonReply(accountJson(requireUser(c)))

/** user/?UUID=&userId=: the user's subscriptions, one per followed shop (its push topic). */
internal fun LocalServer.userSubscriptions(c: Call): Reply {
    val u = requireUser(c)
    c.qInt("userId")?.let { if (it != u.id) fail(403, "forbidden", "Not your account") }
    val subs = u.favouriteShops.mapNotNull { data.shop(it) }.map { obj("shop_id" to it.id, "name" to it.name, "topic" to "shop_${it.id}") }
    return jsonReply(obj("id" to u.id, "email" to u.email, "subs" to subs))
}

/** user/signup-sub/ {uid, shops, authKey, shop-list}: follows the shops picked after sign-up. */
internal fun LocalServer.signupSubscription(c: Call): Reply {
    val b = c.body
    val u = b.str("authKey")?.takeIf { it.isNotEmpty() }?.let { accounts.byToken(it) } ?: requireUser(c)
    b.str("uid")?.toIntOrNull()?.let { if (it != u.id) fail(403, "forbidden", "uid does not match the account") }
    val picked = b.ints("shops").filter { data.shop(it) != null }
    u.favouriteShops += picked
    return jsonReply(obj("status" to "ok", "code" to 200, "message" to "Following ${picked.size} shops", "shops" to u.favouriteShops.toList()))
}

/** GET lists [{shop_id}]; PUT (or POST) and DELETE with ?shopIds=1,2 follow and unfollow. */
internal fun LocalServer.favouriteShops(c: Call): Reply {
    val u = requireUser(c)
    if (c.method == "GET") return jsonReply(u.favouriteShops.map { obj("shop_id" to it) })
    val ids = c.qInts("shopIds").ifEmpty { fail(400, "bad_request", "shopIds is required") }
    ids.forEach { if (data.shop(it) == null) notFound("Shop $it") }
    if (c.method == "DELETE") u.favouriteShops.removeAll(ids.toSet()) else u.favouriteShops += ids
    return jsonReply(obj("shop_ids" to u.favouriteShops.toList()))
}

private fun premiumFor(product: String, now: LocalDateTime): Pair<String, LocalDateTime?>? {
    val p = product.lowercase()
    return when {
        "week" in p -> "1_week_subscription" to now.plusWeeks(1)
        "month" in p -> "1_month_subscription" to now.plusMonths(1)
        "year" in p -> "1_year_subscription" to now.plusYears(1)
        "all_time" in p || "lifetime" in p || "ads_free" in p -> "all_time_ads_free" to null
        else -> null
    }
}

internal fun LocalServer.premium(c: Call): Reply {
    val u = requireUser(c)
    return when (c.method) {
        "GET" -> jsonReply(premiumJson(premiumOf(u)))
        "DELETE" -> {
            u.premium = null
            jsonReply(obj("premium" to premiumJson(null)))
        }
        else -> {
            val b = c.body
            val subsId = b.str("subs_id") ?: b.str("subsId")
            val type = b.str("type")
            u.premium = when {
                subsId != null -> {
                    val token = b.str("token")
                    if (token.isNullOrBlank()) fieldFail(400, "token", "The purchase token is required")
                    val (t, until) = premiumFor(subsId, now()) ?: fail(400, "unknown_product", "Unknown subscription $subsId")
                    Premium(t, until, subsId, token)
                }
                type == "void" -> null
                type != null -> {
                    if (type !in PREMIUM_TYPES) fail(400, "unknown_product", "Unknown type $type")
                    val until = b.str("until")?.let { runCatching { LocalDateTime.parse(it, DATE_TIME) }.getOrNull() }
                        ?: premiumFor(type, now())!!.second
                    Premium(type, until, null, null)
                }
                else -> fail(400, "bad_request", "subs_id and token are required")
            }
            jsonReply(obj("premium" to premiumJson(premiumOf(u))))
        }
    }
}

internal fun LocalServer.premiumCancel(c: Call): Reply {
    val u = requireUser(c)
    val b = c.body
    val subsId = b.str("subsId") ?: b.str("subs_id")
    val p = premiumOf(u) ?: fail(404, "not_found", "No active subscription")
    if (subsId != null && p.subsId != null && subsId != p.subsId) fail(404, "not_found", "No subscription $subsId")
    p.cancelled = true
    return jsonReply(obj("code" to 200, "result" to "cancelled", "until" to p.until?.text()))
}

/** One watch-list entry, with the leaflets of the request's country that offer it. */
private fun LocalServer.productJson(p: FavouriteProduct, country: String): JsonObject {
    val offers = offersFor(p.name, country)
    val productId = data.promoProducts.firstOrNull { it.country == country && norm(it.name) == norm(p.name) }?.productId
    return obj(
        "id" to p.id, "product_sef" to slug(p.name), "product_name" to p.name, "product_id" to productId,
        "new_offers" to offers.any { it.first.isNew(now()) }, "is_completed" to p.completed, "is_promo" to p.promo,
        "tallerio" to offers.map { (l, page) -> offerJson(l, page) },
    )
}

internal fun LocalServer.favouriteProducts(c: Call): Reply {
    val u = requireUser(c)
    val b = c.body
    return when (c.method) {
        "GET" -> jsonReply(u.products.map { productJson(it, c.country) })
        "POST" -> {
            val name = b.str("product_name")?.trim()?.takeIf { it.isNotEmpty() } ?: fieldFail(400, "product_name", "The name is required")
            if (u.products.any { slug(it.name) == slug(name) }) fail(409, "conflict", "$name is already on the list")
            val p = FavouriteProduct(accounts.nextProductId++, name, b.bool("is_completed") ?: false, b.bool("is_promo") ?: false)
            u.products += p
            jsonReply(productJson(p, c.country), 201)
        }
        "PUT" -> {
            val id = b.long("id") ?: fieldFail(400, "id", "The id is required")
            val p = u.products.firstOrNull { it.id == id } ?: notFound("Product $id")
            b.bool("is_completed")?.let { p.completed = it }
            b.bool("is_promo")?.let { p.promo = it }
            b.str("product_name")?.trim()?.takeIf { it.isNotEmpty() }?.let { p.name = it }
            jsonReply(productJson(p, c.country))
        }
        else -> {
            val id = c.q("id")?.toLongOrNull() ?: b.long("id") ?: fail(400, "bad_request", "id is required")
            if (!u.products.removeAll { it.id == id }) notFound("Product $id")
            jsonReply(obj("removed" to id))
        }
    }
}

/** Removes the entries marked completed. */
internal fun LocalServer.favouriteProductsCleanup(c: Call): Reply {
    val u = requireUser(c)
    val before = u.products.size
    u.products.removeAll { it.completed }
    return jsonReply(obj("removed" to before - u.products.size, "left" to u.products.size))
}

internal fun LocalServer.promoProducts(c: Call): Reply {
    val items = data.promoProducts.filter { it.country == c.country }.map { p ->
        val offers = offersFor(p.name, c.country)
        obj("id" to p.id, "sef" to slug(p.name), "name" to p.name, "product_id" to p.productId,
            "new_offers" to offers.any { it.first.isNew(now()) }, "is_promo" to true,
            "tallerio" to offers.map { (l, page) -> offerJson(l, page) })
    }
    return jsonReply(obj("promo_products" to items))
}
