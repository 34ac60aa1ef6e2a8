// Part of the local stand-in for the app's backend, used by tests and the start command: one
// request as the handlers see it, the reply they give, and the errors they throw.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** A request as recorded for tests: method, path (without the host), raw query, headers (names in lower case), body. */
data class RecordedRequest(
    val method: String,
    val path: String,
    val query: String?,
    val headers: Map<String, String>,
    val body: String,
)

/** An e-mail the server would have sent (verification or password reset). */
data class Mail(val to: String, val subject: String, val link: String)

/** Thrown by a handler; the body is sent with the code. */
internal class HttpError(val code: Int, val body: JsonElement) : RuntimeException(body.toString())

internal class Reply(val code: Int, val contentType: String, val bytes: ByteArray)

internal fun jsonReply(body: Any?, code: Int = 200): Reply =
    Reply(code, "application/json; charset=utf-8", gson.toJson(toJson(body)).toByteArray())

/** The app's structured error: {"code":..,"status":"..","message":".."}. */
internal fun fail(code: Int, status: String, message: String): Nothing =
    throw HttpError(code, obj("code" to code, "status" to status, "message" to message))

/** The app's field error: {"field":["message"]}. */
internal fun fieldFail(code: Int, field: String, message: String): Nothing =
    throw HttpError(code, obj(field to listOf(message)))

internal fun notFound(what: String): Nothing = fail(404, "not_found", "$what not found")

internal fun unauthorized(): Nothing = fail(401, "unauthorized", "Log in first")

internal class Call(
    val method: String,
    /** The path without leading slash, always ending with a slash, e.g. "shop/list/". */
    val path: String,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val bodyText: String,
    /** Country from countryId (or country), else from a leading TLD segment, else the default. */
    val country: String,
) {
    fun header(name: String): String? = headers[name.lowercase()]

    /** A query value; empty and "null" (the app writes absent numbers so) count as absent. */
    fun q(name: String): String? = query[name]?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    fun qInt(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: fail(400, "bad_request", "$name must be a number") }

    fun qDouble(name: String): Double? = q(name)?.let { it.toDoubleOrNull() ?: fail(400, "bad_request", "$name must be a number") }

    fun qBool(name: String): Boolean = q(name)?.lowercase() in setOf("1", "true", "yes")

    fun qInts(name: String): List<Int> = q(name)?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

    /** The body parsed leniently (the app's writer escapes ' as \'); an empty body is {}. */
    val json: JsonElement by lazy {
        if (bodyText.isBlank()) JsonObject() else try {
            JsonParser.parseString(bodyText)
        } catch (e: Exception) {
            fail(400, "bad_request", "Body is not JSON")
        }
    }

    val body: JsonObject
        get() = json.takeIf { it.isJsonObject }?.asJsonObject ?: fail(400, "bad_request", "Body must be a JSON object")

    fun expect(vararg methods: String) {
        if (method !in methods) fail(405, "method_not_allowed", "$method is not allowed on /$path")
    }
}
