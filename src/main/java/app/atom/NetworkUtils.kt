package app.atom

import app.billing.CallbackAdapter
import calls.CallResponse
import com.google.gson.JsonParser
import core.EventType
import core.LogLevel
import core.LoggerE
import core.SessionE
import core.parseEmpty
import app.events.AppGlobals
import zalbeLor.EventLogger
import zalbeLor.FE
import http.CacheControl
import http.HttpRequest
import http.HttpRequest2
import http.HttpResponse
import http.RequestBody
import kotlinx.coroutines.suspendCancellableCoroutine
import remoteConfig.RemoteConfig
import timber.log.Timber
import ui.screens.ScreenType

/**
 * Suspends until the callback adapter resumes the continuation; cancelling the coroutine also
 * cancels the underlying call.
 */
suspend fun awaitCall(call: CallResponse<ByteArray>): ByteArray =
    suspendCancellableCoroutine { cont ->
        call.enqueue(CallbackAdapter(cont))
        cont.invokeOnCancellation { call.cancel() }
    }

internal fun handleForcedLogout(
    request: HttpRequest2,
    response: HttpResponse
) {
    val headers = request.headers
    try {
        // Only a 401 with the remote flag enabled logs the user out. Any exception here is
        // swallowed, so this handler never fails the response path.
        if (response.code == 401 && RemoteConfig.isForceLogoutAllowed()) {
            // The authentication header value is masked so the token never reaches analytics
            val authInfo = "uuid=${headers.get("UUID")}; authentication=${headers.get("Authentication")?.let { "***" }}"
            val analytics = AppGlobals.analyticsContext()
            val url = request.url
            // Without an analytics context only the event is skipped; the logout below still
            // fires.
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
    url: HttpRequest,
    headers: CacheControl,
    body: RequestBody?
): HttpRequest2 =
    buildRequest(url, headers) { init(body) }

/**
 * config runs after url and headers are set, so it can replace either of them.
 */
internal fun buildRequest(
    url: HttpRequest,
    headers: CacheControl,
    config: HttpRequest2.RequestBuilder.() -> HttpRequest2.RequestBuilder
): HttpRequest2 =
    HttpRequest2.RequestBuilder().apply {
        this.url = url
        this.headers = headers.newBuilder()
    }.config().build()

internal fun logGrafanaResponse(
    request: HttpRequest2,
    response: HttpResponse,
    responsePayload: String
) {
    try {
        if (!RemoteConfig.isGrafanaLogsAllowed()) {
            Timber.d("Grafana logs not allowed")
            return
        }
        val endpoint = request.url.endpoint
        val requestHeaders = response.headers.joinToString { "${it.first}: ${it.second}" }
        // Only the three leaflet endpoints are counted; others give null and are never reported. A
        // payload that is not an array counts as 0 and is reported as no content. Invalid JSON is
        // swallowed by the outer catch.
        val recordsCount = when {
            endpoint.startsWith("leaflet/list/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            endpoint.startsWith("leaflet/homepage/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            endpoint.startsWith("leaflet/category/") -> JsonRootNode(JsonParser.parseString(responsePayload)).mapArray(JsonNode::parseEmpty).size
            else -> null
        }
        if (recordsCount == 0 && RemoteConfig.isGrafanaLogsAllowed()) {
            AppGlobals.checkNotFull(
                LoggerE.Log(
                    type = EventType.ERROR_NO_CONTENT,
                    screen = ScreenType.API,
                    params = mapOf(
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

internal fun logGrafanaError(
    request: HttpRequest2,
    response: HttpResponse?,
    errorText: String?,
    error: ApiError
) {
    if (!RemoteConfig.isGrafanaLogsAllowed()) {
        Timber.d("Grafana logs not allowed")
        return
    }
    val endpoint = request.url.endpoint
    val requestHeaders = response?.headers?.joinToString { "${it.first}: ${it.second}" } ?: "no_headers"
    // Requests to log/create/ are skipped (case-insensitive), so a failed log upload is not logged
    // again.
    if (!endpoint.startsWith("log/create/", ignoreCase = true)) {
        AppGlobals.checkNotFull(
            LoggerE.Log(
                type = EventType.ERROR_EXCEPTION_AT_PARSING,
                screen = ScreenType.API,
                params = mapOf(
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
 * The structured code/message/status body is tried first, and a non-string status abandons it. The
 * fallback uses the HTTP code and the first entry of a "password" array, or "" when there is none.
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
