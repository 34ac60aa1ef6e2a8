/*
 * Reports push-notification tracking events to the backend and to analytics. dispatchEvent
 * branches on the TrackerE variant. A tracking-pixel event fires the pixel, logs an analytics
 * click, and hands a PushEvent built by toPushEvent to AppGlobals.checkNotFull. A PushEvent is
 * posted through postPushEvent and then logged to analytics. postPushEvent turns every network,
 * parsing or HTTP problem into an Outcome.Failure holding an ApiError, and rethrows only
 * cancellation.
 */
package app.core

import app.actions.PushRequestBody
import app.actions.PushStatus
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateAtom
import json.builder.RequestHeaders
import com.google.gson.JsonParser
import core.AppState
import app.events.AppGlobals
import zalbeLor.logPartnerNotificationClicked
import app.ui.helpers.logException
import okhttp3.OkHttpClient
import okhttp3.Headers
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import notifications.Destination
import notifications.getPixelStatusCode
import notifications.sendPixel
import timber.log.Timber
import api.UrlBuilder

/**
 * Builds the request, awaits the call, then classifies the result. Success requires both a parsed
 * code in 200..299 and an HTTP code of 200 or 201. For example, HTTP 204 with a parsed code of 204
 * becomes ServerError(204, "", "").
 */
suspend fun postPushEvent(
    httpClient: OkHttpClient,
    kimPushId: Int,
    eventType: PushStatus,
    userId: Int?,
    deviceId: String?,
    campaignId: Int?,
    partnerNotificationId: String?,
    partnerBookingId: String?,
    status: Int?,
    url: String?
): Outcome<ErrorWithMsg, Unit> {
    val request = NetworkUtils.newRequest(
        url = UrlBuilder.build("user/push-event/"),
        headers = RequestHeaders.defaultHeaders(),
        body = PushRequestBody(
            pushId = kimPushId,
            type = eventType,
            deviceId = deviceId.orEmpty(),
            userId = userId,
            campaignId = campaignId,
            partnerNotificationId = partnerNotificationId,
            partnerBookingId = partnerBookingId,
            status = status,
            url = url
        )
    )

    // These are kept outside the try blocks so the error path can report whatever arrived before a
    // failure. For example, when the body was read but is not JSON, the code and body text still
    // reach BadResponse.
    var response: Response? = null
    var string: String? = null
    var exception: Exception? = null
    // A null outcome means "no result yet". It stays null when the call itself throws.
    var outcome: Outcome<ApiError, Unit>? = try {
        response = NetworkUtils.awaitCall(httpClient.newCall(request))
        null
    } catch (e: Exception) {
        exception = e
        null
    }
    if (exception == null) {
        try {
            val resp = response!!
            string = resp.body!!.string()
            val code = resp.code
            // JsonParser throws on a body that is not JSON. That exception is caught below and
            // becomes BadResponse.
            val parseError = NetworkUtils.parseError(JsonRootNode(JsonParser.parseString(string)), code)
            NetworkUtils.logGrafanaResponse(request, resp, string)
            NetworkUtils.handleUnauthorized(resp.request, resp)
            // The branch uses the code parsed from the body, not the HTTP code. An HTTP 200 whose
            // body parses to 400 fails with the parsed status and message.
            outcome = when (parseError.code) {
                in 200..299 -> {
                    if (code == 200 || code == 201) {
                        Outcome.Success(Unit)
                    } else {
                        ApiError.ServerError(code, "", "").also(ErrorReporter::logError).let { Outcome.Failure(it) }
                    }
                }
                else -> ApiError.ServerError(parseError.code, parseError.status, parseError.message ?: "")
                    .also(ErrorReporter::logError)
                    .let { Outcome.Failure(it) }
            }
        } catch (e: Exception) {
            exception = e
            outcome = null
        }
    }
    // When outcome is null, one of the two try blocks has stored an exception, so exception is set
    // here.
    val error = outcome ?: run {
        val e = exception!!
        // Rethrowing lets coroutine cancellation propagate instead of being reported as an API
        // failure.
        if (e is CancellationException) {
            throw e
        }
        // SocketTimeoutException is itself an IOException, so it must be matched first. Other
        // exceptions, such as a JSON syntax error or a null body, become BadResponse. A missing
        // response gives code 0 and empty headers.
        val apiError = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is IOException -> if (e is UnknownHostException || e is ConnectException) {
                ApiError.NoConnectionError(e.message ?: "")
            } else {
                ApiError.IoError(
                    request.url.toString(),
                    response?.code ?: 0,
                    response?.headers ?: Headers.headersOf(),
                    string ?: "null",
                    e.toString()
                )
            }
            else -> ApiError.BadResponse(
                request.url.toString(),
                response?.code ?: 0,
                response?.headers ?: Headers.headersOf(),
                string ?: "null",
                e.toString()
            )
        }
        ErrorReporter.logError(apiError)
        NetworkUtils.logGrafanaError(request, response, string, apiError)
        Outcome.Failure(apiError)
    }
    // Failures are wrapped together with the message of the calling coroutine.
    return when (error) {
        is Outcome.Failure<*> -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, error.value as ApiError))
        is Outcome.Success -> error
    }
}

/**
 * Copies the leaflet's identifiers into a PushEvent. A null url falls back to the leaflet's
 * customUrl.
 */
fun Destination.Leaflet.toPushEvent(
    status: Int?,
    type: PushStatus,
    url: String?
): TrackerE.PushEvent = TrackerE.PushEvent(
    type = type,
    kimPushId = kimPushId,
    kimCampaignId = kimCampaignId,
    partnerNotificationId = partnerNotificationId,
    partnerBookingId = partnerBookingId,
    status = status,
    url = url ?: customUrl
)

suspend fun StateAtom<AppState>.dispatchEvent(httpClient: OkHttpClient, event: TrackerE) {
    when (event) {
        is TrackerE.LoadTrackingPixel -> {
            // The pixel is sent only when a pixelUrl exists. It uses the global client rather than
            // the httpClient parameter. Without a pixel, statusCode stays null.
            val pixelOutcome = event.pixelUrl?.let { pixelUrl ->
                sendPixel(
                    client = AppGlobals.httpClient.value,
                    pixelUrl = pixelUrl
                )
            }
            val statusCode = pixelOutcome?.let { getPixelStatusCode(it) }
            val leaflet = event.pushData
            val analytics = AppGlobals.analyticsContext()
            // Analytics logging is skipped when no analytics context is available. A missing
            // kimPushId is sent as 0.
            if (analytics != null) {
                analytics.logPartnerNotificationClicked(
                    kimPushId = leaflet.kimPushId ?: 0,
                    p = event.type,
                    kimCampaignId = leaflet.kimCampaignId,
                    partnerNotificationId = leaflet.partnerNotificationId,
                    partnerBookingId = leaflet.partnerBookingId,
                    status = statusCode,
                    url = event.pixelUrl ?: leaflet.customUrl
                )
            }
            // toPushEvent receives the pixel's status and url. With no pixelUrl, the event's url
            // becomes the leaflet's customUrl.
            AppGlobals.checkNotFull(
                event.pushData.toPushEvent(
                    status = statusCode,
                    type = event.type,
                    url = event.pixelUrl
                )
            )
        }
        is TrackerE.PushEvent -> {
            Timber.d(
                "Sending push event with country ID: ${(value as AppState).countryID.value}"
            )
            // Without a kimPushId the event is logged as an exception and dispatch returns early,
            // so neither the post nor the analytics call below happens.
            val kimPushId = event.kimPushId
                ?: run {
                    logException(Exception("kimPushId is null, url is ${event.url}, type: ${event.type}, status: ${event.status}"))
                    return
                }

            val userData = (value as AppState).session.sessionData()
            // The returned Outcome is not inspected here; postPushEvent already reports its own
            // failures through ErrorReporter.
            postPushEvent(
                httpClient = httpClient,
                kimPushId = kimPushId,
                eventType = event.type,
                userId = userData?.userID?.value,
                deviceId = AppGlobals.getUuid(),
                campaignId = event.kimCampaignId,
                partnerNotificationId = event.partnerNotificationId,
                partnerBookingId = event.partnerBookingId,
                status = event.status,
                url = event.url
            )
            val analytics = AppGlobals.analyticsContext()
            if (analytics != null) {
                // This call always logs PushStatus.VIEWED, whatever event.type is. Missing ids are
                // sent as empty strings and a missing status as 0.
                analytics.logPartnerNotificationClicked(
                    kimPushId = kimPushId,
                    p = PushStatus.VIEWED,
                    kimCampaignId = event.kimCampaignId,
                    partnerNotificationId = event.partnerNotificationId ?: "",
                    partnerBookingId = event.partnerBookingId ?: "",
                    status = event.status ?: 0,
                    url = event.url
                )
            }
        }
    }
}
