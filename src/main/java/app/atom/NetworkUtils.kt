/*
 * Runs OkHttp calls as coroutines and turns JSON answers into Outcome values. execute suspends on
 * awaitCall, reads the body once and parses it into a JsonRootNode. It then takes the status
 * through parseError, logs to Grafana and checks for a forced logout, before handing the root to
 * the caller's block or returning a ServerError. Thrown failures become ApiError kinds. The
 * NetworkUtils object forwards to these functions and adds executeRequest and downloadAndParse.
 */
package app.atom

import app.billing.CallbackAdapter
import okhttp3.Call
import com.google.gson.JsonParser
import core.EventType
import core.LogLevel
import core.LoggerE
import core.SessionE
import core.parseEmpty
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody
import kotlinx.coroutines.suspendCancellableCoroutine
import remoteConfig.RemoteConfig
import timber.log.Timber
import ui.screens.ScreenType
import okhttp3.OkHttpClient
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * CallbackAdapter receives the continuation and is what resumes it; cancelling the coroutine
 * cancels the OkHttp call too.
 */
suspend fun awaitCall(call: Call): Response =
    suspendCancellableCoroutine { cont ->
        call.enqueue(CallbackAdapter(cont))
        cont.invokeOnCancellation { call.cancel() }
    }

/**
 * Acts only on HTTP 401 while remote config allows forced logout. It reports the endpoint with a
 * masked header summary when analytics is available, writes a warning and dispatches
 * SessionE.Logout. Any exception is swallowed, so execute carries on.
 */
internal fun handleUnauthorized(
    request: Request,
    response: Response
) {
    val headers = request.headers
    try {
        // The summary shows null for an absent header, e.g. uuid=null; authentication=null, and
        // *** whenever Authentication is set.
        if (response.code == 401 && RemoteConfig.isForceLogoutAllowed) {
            // The authentication header value is masked so the token never reaches analytics
            val authInfo = "uuid=${headers.get("UUID")}; authentication=${headers.get("Authentication")?.let { "***" }}"
            val analytics = runCatching { AppGlobals.analytics(AppGlobals.app) }.getOrNull()
            val url = request.url
            if (analytics != null) {
                EventLogger.logEvent(analytics, FE.ForcedLogout401(url.endpoint, authInfo))
            }
            Timber.w("Forced logout 401, url: $url")
            AppGlobals.checkNotFull(SessionE.Logout)
        }
    } catch (e: Exception) {
    }
}

internal fun newRequest(
    url: HttpUrl,
    headers: Headers,
    body: RequestBody?
): Request =
    buildRequest(url, headers) { method("POST", body) }

/**
 * url and headers are set before config runs, so config supplies the method and body and may
 * override either.
 */
internal fun buildRequest(
    url: HttpUrl,
    headers: Headers,
    config: Request.Builder.() -> Request.Builder
): Request =
    Request.Builder().apply {
        url(url)
        headers(headers)
    }.config().build()

/**
 * For the three leaflet endpoints the payload is counted as a JSON array, and a count of 0 sends
 * an ERROR_NO_CONTENT log with payload, code and headers. A payload that isn't an array also
 * counts as 0, since mapArray falls back to an empty list. Other endpoints give null and are never
 * logged, and exceptions are swallowed.
 */
internal fun logGrafanaResponse(
    request: Request,
    response: Response,
    responsePayload: String
) {
    try {
        if (!RemoteConfig.isGrafanaLogsAllowed) {
            Timber.d("Grafana logs not allowed")
            return
        }
        val endpoint = request.url.endpoint
        val requestHeaders = response.headers.joinToString { "${it.first}: ${it.second}" }
        val recordsCount = when {
            endpoint.startsWith("leaflet/list/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            endpoint.startsWith("leaflet/homepage/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            endpoint.startsWith("leaflet/category/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            else -> null
        }
        if (recordsCount == 0 && RemoteConfig.isGrafanaLogsAllowed) {
            AppGlobals.checkNotFull(
                LoggerE.Log(
                    name = EventType.ERROR_NO_CONTENT,
                    screen = ScreenType.API,
                    message = mapOf(
                        "endpoint" to endpoint,
                        "response_payload" to responsePayload,
                        "error_code" to response.code.toString(),
                        "request_headers" to requestHeaders,
                        "records_counts" to recordsCount.toString()
                    ),
                    level = LogLevel.ERROR
                )
            )
        }
    } catch (e: Exception) {}
}

/**
 * Reports a request failure unless the endpoint starts with log/create/ in any case. Without a
 * response, the headers read no_headers and the code reads null, because response?.code is null
 * before toString.
 */
internal fun logGrafanaError(
    request: Request,
    response: Response?,
    errorText: String?,
    error: ApiError
) {
    if (!RemoteConfig.isGrafanaLogsAllowed) {
        Timber.d("Grafana logs not allowed")
        return
    }
    val endpoint = request.url.endpoint
    val requestHeaders = response?.headers?.joinToString { "${it.first}: ${it.second}" } ?: "no_headers"
    if (!endpoint.startsWith("log/create/", ignoreCase = true)) {
        AppGlobals.checkNotFull(
            LoggerE.Log(
                name = EventType.ERROR_EXCEPTION_AT_PARSING,
                screen = ScreenType.API,
                message = mapOf(
                    "endpoint" to endpoint,
                    "response_payload" to (errorText ?: ""),
                    "error_code" to response?.code.toString(),
                    "request_headers" to requestHeaders,
                    "error_message" to error.message
                ),
                level = LogLevel.ERROR
            )
        )
    }
}

/**
 * If code or status can't be read, the try yields null. The fallback then takes the HTTP code, the
 * first string of a password array as message (empty when absent) and an empty status. E.g. HTTP
 * 400 with body {"password":["too short"]} gives code 400 and message too short.
 */
internal fun parseError(json: JsonRootNode, responseCode: Int): ResponseError =
    try {
        ResponseError(
            code = json.child("code").asInt(),
            message = json.child("message").asStringOrNull(),
            status = json.child("status").asString()
        )
    } catch (e: Exception) {
        null
    } ?: ResponseError(
        code = responseCode,
        message = json
            .child("password")
            .asArrayOrNull()
            ?.map { it.asString() }
            ?.firstOrNull()
            .orEmpty(),
        status = ""
    )

/**
 * Runs the request under the response rule: the body must be JSON and the code that parseError
 * reads must be in 200..299 before block gets the root and the HTTP code (block checks for 200 or
 * 201). Cancellation is rethrown; any other exception becomes an ApiError. A failure carries the
 * calling coroutine's CoroutineMsg, so that element must be in the context.
 */
suspend fun <T> Request.execute(
    client: OkHttpClient,
    block: (JsonRootNode, Int) -> Outcome<ApiError, T>
): Outcome<ErrorWithMsg, T> {
    // Declared outside the try so the catch can put the code, headers and body text into the
    // error.
    var response: Response? = null
    var text: String? = null
    val outcome: Outcome<ApiError, T> = try {
        val r = awaitCall(client.newCall(this))
        response = r
        val body = r.body!!.string()
        text = body
        val root = JsonRootNode(JsonParser.parseString(body))
        val status = parseError(root, r.code)
        // Both run before the range check, so error responses are also logged and checked for 401;
        // each swallows its own exceptions.
        logGrafanaResponse(this, r, body)
        handleUnauthorized(r.request, r)
        // The body's code decides when present: HTTP 200 with body
        // {"code":404,"status":"not_found"} fails as ServerError(404, not_found, empty message).
        if (status.code in 200..299) {
            block(root, r.code)
        } else {
            val error = ApiError.ServerError(status.code, status.status, status.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val url = this.url.toString()
        val code = response?.code ?: 0
        val headers = response?.headers ?: Headers.headersOf()
        // SocketTimeoutException, UnknownHostException and ConnectException are IOExceptions, so
        // they must be matched before the IoError branch. Other failures, such as malformed JSON
        // or an exception from block, become BadResponse. In that case text is the string null if
        // the body was never read.
        val error = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
            is IOException -> ApiError.IoError(url, code, headers, text ?: "null", e.toString())
            else -> ApiError.BadResponse(url, code, headers, text ?: "null", e.toString())
        }
        ErrorReporter.logError(error)
        logGrafanaError(this, response, text, error)
        Outcome.Failure(error)
    }
    return when (outcome) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, outcome.value))
        is Outcome.Success -> outcome
    }
}

/** The callers' name for the functions above. */
object NetworkUtils {
    /**
     * Qualified names reach the top-level functions; without them, these calls would resolve to
     * the members themselves.
     */
    fun buildRequest(
        url: HttpUrl,
        headers: Headers,
        method: Request.Builder.() -> Request.Builder
    ): Request = app.atom.buildRequest(url, headers, method)

    fun newRequest(url: HttpUrl, headers: Headers, body: RequestBody?): Request = app.atom.newRequest(url, headers, body)

    suspend fun awaitCall(call: Call): Response = app.atom.awaitCall(call)

    fun parseError(responseBody: JsonRootNode, code: Int): ResponseError = app.atom.parseError(responseBody, code)

    fun handleUnauthorized(request: Request, response: Response) = app.atom.handleUnauthorized(request, response)

    fun logGrafanaResponse(req: Request, res: Response, body: String) = app.atom.logGrafanaResponse(req, res, body)

    fun logGrafanaError(req: Request, res: Response?, body: String?, err: ApiError) = app.atom.logGrafanaError(req, res, body, err)

    /** Parses a 200 or 201 answer with parser; any other HTTP code is a ServerError. */
    suspend fun <T> executeRequest(
        client: OkHttpClient,
        request: Request,
        parser: (JsonRootNode) -> T
    ): Outcome<ErrorWithMsg, T> = request.execute(client) { root, code ->
        if (code == 200 || code == 201) {
            // parser runs inside execute's try, so its exceptions become BadResponse failures.
            Outcome.Success(parser(root))
        } else {
            // Reached when the HTTP code is neither 200 nor 201 although the status passed
            // execute's range check. Examples are HTTP 202, or HTTP 500 whose body has code 200
            // and a status.
            val error = ApiError.ServerError(code, "", "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    }

    /**
     * Builds the request from url, headers and method, then runs executeRequest, so the 200 or 201
     * rule applies.
     */
    suspend fun <T> downloadAndParse(
        url: HttpUrl,
        client: OkHttpClient,
        method: Request.Builder.() -> Request.Builder,
        headers: Headers,
        parser: (JsonRootNode) -> T
    ): Outcome<ErrorWithMsg, T> = executeRequest(client, buildRequest(url, headers, method), parser)
}
