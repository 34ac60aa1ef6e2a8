/*
 * Talks to the deals backend and the activity tracker over OkHttp, turning each HTTP exchange into
 * an Outcome that carries either parsed data or an ErrorWithMsg. The four fetch and post functions
 * share one pattern: build the request, await the call, read and parse the body, log it, let the
 * unauthorized handler see it, then map status codes to success or ApiError. Any thrown exception
 * is classified by toApiError and wrapped by wrapFailure. handleDealsEffect drives these functions
 * from commands and writes results into AppState through StateAtom. Posting activity can queue
 * LoadTrackerIds, whose result updates state and then queues Load, so the deals list is refetched
 * without leaflets the tracker reports as already seen.
 */
package app.core

import app.atom.ApiError
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.CoroutineMsg
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.JsonExtractors.asArray
import app.atom.JsonExtractors.asArrayOrNull
import app.atom.JsonExtractors.asBoolean
import app.atom.JsonExtractors.asInt
import app.atom.JsonExtractors.asIntOrNull
import app.atom.JsonExtractors.resolve
import app.atom.JsonExtractors.asString
import app.atom.JsonExtractors.asStringOrNull
import app.atom.awaitCall
import app.atom.buildRequest
import app.atom.JsonExtractors.child
import app.atom.handleUnauthorized
import app.atom.path
import app.atom.load
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.newRequest
import app.atom.parseError
import app.atom.JsonExtractors.asDoubleOrNull as toDecimalOrNull
import app.atom.update
import app.atom.describe
import app.events.AppGlobals
import app.actions.DealsIds as LeafletIdsResult
import app.actions.TrackingRequestBody as PostTrackerActivityCall
import com.seldavel.tallerio.parsePartnerData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import core.AppState
import core.model.CategoryID
import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.ShopID
import gr.JsonMismatch
import json.builder.RequestHeaders
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import optics.keylessLens
import tracker.DealsResultUpdate
import tracker.UserTrackerUpdate
import api.UrlBuilder
import api.absoluteUrl
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Fetches deals for one shop and category near an optional location, then returns them with
 * already seen and shop-excluded entries removed by parseLeafletDeals.
 */
internal suspend fun fetchLeafletDeals(
    client: OkHttpClient,
    seen: List<Int>,
    shopId: ShopID,
    categoryId: CategoryID,
    lng: LatLng?
): Outcome<ErrorWithMsg, List<LeafletDeal>> {
    // With no location both values are null, and string interpolation puts the text null into the
    // lat and lon query parameters.
    val latitude = lng?.latitude
    val longitude = lng?.longitude
    val request = buildRequest(
        url = UrlBuilder.build("leaflet/deals-brochures-source/?shopId=${shopId.value}&lat=${latitude}&lon=${longitude}&categoryId=${categoryId.value}"),
        headers = RequestHeaders.defaultHeaders(),
        config = GetRequest,
    )

    // Declared outside the try so the catch block can report whatever response and body arrived
    // before a failure, for example a body that arrived but was not valid JSON.
    var httpResponse: Response? = null
    var bodyText: String? = null

    return try {
        val resp = awaitCall(client.newCall(request))
        httpResponse = resp
        // The body is read once here, and bodyText is reused for parsing, logging and error
        // reports, because an OkHttp response body can only be consumed once.
        bodyText = resp.body!!.string()

        val code = resp.code
        // JsonParser.parseString throws on malformed text, and that exception is not an
        // IOException, so toApiError turns it into BadResponse carrying the status code and raw
        // body.
        val json = JsonRootNode(JsonParser.parseString(bodyText))
        val error = parseError(json, code)

        // Logging and the unauthorized check run before any status decision, so they also see
        // error responses.
        logGrafanaResponse(request, resp, bodyText)
        handleUnauthorized(resp.request, resp)

        // The code reported by parseError is checked first, so a failure detected here keeps the
        // server's status and message.
        if (error.code !in 200..299) {
            val apiError = ApiError.ServerError(error.code, error.status, error.message ?: "")
            ErrorReporter.logError(apiError)
            return coroutineContext.wrapFailure(apiError)
        }

        // Only 200 and 201 count as success. Any other code reaching this point, for example 204,
        // becomes a ServerError with an empty status and message.
        when (code) {
            200,
            201 -> Outcome.Success(parseLeafletDeals(json, seen, shopId))
            else -> {
                val apiError = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(apiError)
                coroutineContext.wrapFailure(apiError)
            }
        }
    } catch (e: Exception) {
        // Coroutine cancellation is rethrown so it keeps propagating instead of being reported as
        // a failed request.
        if (e is CancellationException) throw e
        val apiError = e.toApiError(request, httpResponse, bodyText)
        ErrorReporter.logError(apiError)
        logGrafanaError(request, httpResponse, bodyText, apiError)
        coroutineContext.wrapFailure(apiError)
    }
}

/**
 * Fetches the leaflet ids the tracker has recorded for this uid and country; status and exception
 * handling match fetchLeafletDeals step for step.
 */
internal suspend fun fetchTrackerLeafletIds(
    client: OkHttpClient,
    countryID: CountryID,
    uid: String
): Outcome<ErrorWithMsg, LeafletIdsResult> {
    // Uses an absolute URL and empty headers instead of the UrlBuilder base and default headers
    // used for deals.
    val request = buildRequest(
        url = absoluteUrl("https://activity.example/api/v1/activity/leaflet-ids/?uid=$uid&country=${countryID.value}"),
        headers = Headers.headersOf(),
        config = GetRequest,
    )

    var httpResponse: Response? = null
    var bodyText: String? = null

    return try {
        val resp = awaitCall(client.newCall(request))
        httpResponse = resp
        bodyText = resp.body!!.string()

        val code = resp.code
        val json = JsonRootNode(JsonParser.parseString(bodyText))
        val error = parseError(json, code)

        logGrafanaResponse(request, resp, bodyText)
        handleUnauthorized(resp.request, resp)

        if (error.code !in 200..299) {
            val apiError = ApiError.ServerError(error.code, error.status, error.message ?: "")
            ErrorReporter.logError(apiError)
            return coroutineContext.wrapFailure(apiError)
        }

        when (code) {
            200,
            201 -> Outcome.Success(parseLeafletIds(json))

            else -> {
                val apiError = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(apiError)
                coroutineContext.wrapFailure(apiError)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val apiError = e.toApiError(request, httpResponse, bodyText)
        ErrorReporter.logError(apiError)
        logGrafanaError(request, httpResponse, bodyText, apiError)
        coroutineContext.wrapFailure(apiError)
    }
}

/**
 * Fetches the tracker's user record, which parseUserTracker turns into a location and a uid; the
 * urid and fp query values are always sent as 0.
 */
internal suspend fun fetchUserTracker(
    client: OkHttpClient,
    countryID: CountryID,
    uid: String
): Outcome<ErrorWithMsg, UserTracker> {
    val request = buildRequest(
        url = absoluteUrl("https://activity.example/api/v1/user/?uid=$uid&urid=0&fp=0&country=${countryID.value}"),
        headers = Headers.headersOf(),
        config = GetRequest,
    )

    var httpResponse: Response? = null
    var bodyText: String? = null

    return try {
        val resp = awaitCall(client.newCall(request))
        httpResponse = resp
        bodyText = resp.body!!.string()

        val code = resp.code
        val json = JsonRootNode(JsonParser.parseString(bodyText))
        val error = parseError(json, code)

        logGrafanaResponse(request, resp, bodyText)
        handleUnauthorized(resp.request, resp)

        if (error.code !in 200..299) {
            val apiError = ApiError.ServerError(error.code, error.status, error.message ?: "")
            ErrorReporter.logError(apiError)
            return coroutineContext.wrapFailure(apiError)
        }

        when (code) {
            200,
            201 -> Outcome.Success(parseUserTracker(json))

            else -> {
                val apiError = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(apiError)
                coroutineContext.wrapFailure(apiError)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val apiError = e.toApiError(request, httpResponse, bodyText)
        ErrorReporter.logError(apiError)
        logGrafanaError(request, httpResponse, bodyText, apiError)
        coroutineContext.wrapFailure(apiError)
    }
}

/**
 * Posts one leaflet view to the tracker. Success carries no data, and the response body is used
 * only for error checks and logs.
 */
internal suspend fun postTrackerActivity(
    client: OkHttpClient,
    leaflet: LeafletDetail.Leaflet,
    countryID: CountryID,
    uid: String,
    shopIdOverride: Int?
): Outcome<ErrorWithMsg, Unit> {
    val req = PostTrackerActivityCall(shopIdOverride, leaflet)
    val request: Request = newRequest(
        url = absoluteUrl("https://activity.example/api/v1/activity/?uid=${uid}&country=${countryID.value}"),
        headers = Headers.headersOf(),
        body = req,
    )

    var httpResponse: Response? = null
    var bodyText: String? = null

    return try {
        val resp = awaitCall(client.newCall(request))
        httpResponse = resp
        bodyText = resp.body!!.string()

        val code = resp.code
        val json = JsonRootNode(JsonParser.parseString(bodyText))
        val error = parseError(json, code)

        logGrafanaResponse(request, resp, bodyText)
        handleUnauthorized(resp.request, resp)

        if (error.code !in 200..299) {
            val apiError = ApiError.ServerError(error.code, error.status, error.message ?: "")
            ErrorReporter.logError(apiError)
            return coroutineContext.wrapFailure(apiError)
        }

        when (code) {
            200,
            201 -> Outcome.Success(Unit)

            else -> {
                val apiError = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(apiError)
                coroutineContext.wrapFailure(apiError)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val apiError = e.toApiError(request, httpResponse, bodyText)
        ErrorReporter.logError(apiError)
        logGrafanaError(request, httpResponse, bodyText, apiError)
        coroutineContext.wrapFailure(apiError)
    }
}

/**
 * Runs one deals command against the shared state. LoadTrackerIds and LoadTrackerUser stop
 * silently on a failed fetch, leaving state unchanged.
 */
internal suspend fun handleDealsEffect(stateHolder: StateAtom<AppState>, client: OkHttpClient, cmd: LeafletDealsE) {
    when (cmd) {
        is LeafletDealsE.Load -> {
            // load is given a lens onto AppState.leafletDeals as the slot it manages, with
            // loadLeafletDeals supplying the result.
            load(
                stateHolder,
                keylessLens({ it.leafletDeals }, { s, v -> s.copy(leafletDeals = v) }),
                null,
            ) { loadLeafletDeals(stateHolder, cmd, client) }
        }

        is LeafletDealsE.LoadTrackerIds -> {
            val appState = stateHolder.value
            val result = fetchTrackerLeafletIds(client, appState.countryID, appState.userTrackerIds)
            // A failed id fetch ends the command without touching state or queuing a reload.
            if (result is Outcome.Failure) return
            val ids = (result as Outcome.Success).value
            // State is updated with the ids before Load is queued, and the same ids become Load's
            // seen list. For example, ids 12 and 40 give seen = [12, 40], so brochures with those
            // original ids are dropped from the next result.
            stateHolder.update(DealsResultUpdate(ids))
            AppGlobals.checkNotFull(
                LeafletDealsE.Load(
                    seen = ids.leafletIds.map { it.value },
                    shopId = cmd.shopId,
                    categoryId = cmd.categoryId
                )
            )
        }

        is LeafletDealsE.PostTrackerActivityIds -> {
            val appState = stateHolder.value
            // The outcome of the post is not inspected, so the reload below is queued whether or
            // not posting succeeded.
            postTrackerActivity(client, cmd.leaflet, appState.countryID, appState.userTrackerIds, cmd.shopIdOverride)
            val shopId = cmd.leaflet.shop?.id
            val categoryId = cmd.leaflet.category?.id

            // A reload needs refreshDealsAfter to be set and both the leaflet's shop id and
            // category id to be present; if either id is null, nothing is queued.
            if (cmd.refreshDealsAfter && shopId != null && categoryId != null) {
                AppGlobals.checkNotFull(LeafletDealsE.LoadTrackerIds(shopId, categoryId))
            }
        }
        is LeafletDealsE.LoadTrackerUser -> {
            val appState = stateHolder.value
            // The user record is fetched only while the stored tracker id is exactly "0"; any
            // other value returns at once, and only a successful fetch updates state.
            if (appState.userTrackerIds != "0") return
            val result = fetchUserTracker(client, appState.countryID, appState.userTrackerIds)
            if (result is Outcome.Success) {
                stateHolder.update(UserTrackerUpdate(result.value))
            }
        }
    }
}

/**
 * Requires a CoroutineMsg element in the calling coroutine's context. Its msg is attached to every
 * failure, and the !! throws if the element is absent.
 */
private suspend inline fun <T> CoroutineContext.wrapFailure(error: ApiError): Outcome<ErrorWithMsg, T> =
    Outcome.Failure(
        ErrorWithMsg(
            msg = this[CoroutineMsg]!!.msg,
            error = error
        )
    )

/**
 * Branch order matters: SocketTimeoutException, UnknownHostException and ConnectException are all
 * IOException subclasses, so they must be matched before the general IOException branch. With no
 * response, the code is 0 and the headers are empty, and a missing body is recorded as the text
 * null.
 */
private fun Throwable.toApiError(
    request: Request,
    response: Response?,
    bodyText: String?
): ApiError =
    when (this) {
        is SocketTimeoutException ->
            ApiError.TimeoutError(message = message ?: "")

        is UnknownHostException,
        is ConnectException ->
            ApiError.NoConnectionError(message = message ?: "")

        is IOException ->
            ApiError.IoError(
                url = request.url.toString(),
                code = response?.code ?: 0,
                headers = response?.headers ?: Headers.headersOf(),
                body = bodyText ?: "null",
                problem = toString(),
            )

        else ->
            ApiError.BadResponse(
                url = request.url.toString(),
                code = response?.code ?: 0,
                headers = response?.headers ?: Headers.headersOf(),
                body = bodyText ?: "null",
                problem = toString(),
            )
    }

/**
 * Maps every element of the top-level array to a LeafletDeal, filling absent optional fields with
 * defaults such as false, 0 or an empty list, then drops unwanted entries.
 */
fun parseLeafletDeals(
    json: JsonRootNode,
    seen: List<Int>,
    shopId: ShopID,
): List<LeafletDeal> {
    val listValue = asArray(json).map { node ->
        LeafletDeal(
            url = URI.create(asString(child(node, "url"))),
            image = asStringOrNull(child(node, "image"))?.let { URI.create(it) },
            leafletPreview = asStringOrNull(child(node, "leaflet_preview"))?.let { URI.create(it) },
            categories = asArray(child(node, "categories")).map { asInt(it) },
            partnerId = asIntOrNull(child(node, "partner_id")),
            pickedByRpm = asBoolean(child(node, "picked_by_rpm")) ?: false,
            partnerData = parsePartnerData(child(node, "partner_data")),
            brochureId = LeafletID(asInt(child(node, "brochure_id"))),
            isPartner = child(node, "is_partner").let { partnerNode ->
                try {
                    // is_partner is wrapped so any failure to read it is rethrown as JsonMismatch,
                    // naming the key's path and its actual value.
                    resolve(partnerNode).asBoolean
                } catch (e: Exception) {
                    throw JsonMismatch("Failed to parse key '${partnerNode.path()}', actual value: ${partnerNode.describe()}")
                }
            },
            hasClickableLayer = asBoolean(child(node, "hasClickableLayer")) ?: false,
            shopLogo = URI.create(asStringOrNull(child(node, "shop_logo")) ?: ""),
            brochureOriginalId = asIntOrNull(child(node, "brochure_original_id")) ?: 0,
            categoryId = asIntOrNull(child(node, "category_id")) ?: 0,
            shopId = asIntOrNull(child(node, "shop_id")),
            shopName = asStringOrNull(child(node, "shop_name")) ?: "",
            excludeShopId = asArrayOrNull(child(node, "exclude_shop_id"))?.map { asInt(it) } ?: emptyList(),
            sources = asArrayOrNull(child(node, "sources"))?.map { asString(it) } ?: emptyList(),
        )
    }
    // Deals whose brochureOriginalId is in seen are removed first, then deals whose excludeShopId
    // lists the current shop. Example: with seen = [5], shop 3, and deals with original ids 5, 7
    // and 9, where deal 9 excludes shop 3, only deal 7 remains. A deal missing
    // brochure_original_id gets 0, so it is removed whenever seen contains 0.
    val filteredBySeen = listValue.filter { it.brochureOriginalId !in seen }
    return filteredBySeen.filter { it.excludeShopId.contains(shopId.value) == false }
}

/**
 * Reads result.leaflet_ids as a list of integers and wraps each one in LeafletID.
 */
fun parseLeafletIds(json: JsonRootNode): LeafletIdsResult {
    return LeafletIdsResult(
        leafletIds = asArray(child(child(json, "result"), "leaflet_ids")).map { LeafletID(asInt(it)) }
    )
}

fun parseUserTracker(json: JsonRootNode): UserTracker {
    // Both coordinates are read from the result object, each yielding null when it cannot be read
    // as a number.
    val lat = toDecimalOrNull(child(child(json, "result"), "lat"))
    val lon = toDecimalOrNull(child(child(json, "result"), "lon"))
    // Both coordinates must be present. If either is null, the location falls back to 0.0, 0.0
    // with FALLBACK; otherwise it is marked IP_ADDRESS.
    val location = if (lat != null && lon != null) {
        LocationData(latitude = lat, longitude = lon, strategy = LocationStrategy.IP_ADDRESS)
    } else {
        LocationData(latitude = 0.0, longitude = 0.0, strategy = LocationStrategy.FALLBACK)
    }

    // uid is read with asString rather than the OrNull variant, so unlike the coordinates it has
    // no fallback.
    return UserTracker(
        locationData = location,
        userUUID = asString(child(child(json, "result"), "uid"))
    )
}
