/*
 * Loads leaflet data over HTTP and keeps it in the app state. loadEventTallerio sends a GET
 * request, sorts the reply into a parsed Event or an ApiError, and attaches the coroutine's
 * CoroutineMsg to any failure. refreshEventTallerio first prepares the shop and category resources
 * the parser needs, then hands the call to StateAtom.load under a lens bound to the filter.
 * loadTallerio builds a query string from a TallerioFilter and leaves download and parsing to
 * NetworkUtils.downloadAndParse, and handleLeafletEvent stores that list through the same load
 * pattern. parseShop turns one shop JSON object into a Shop, or null for an inactive shop.
 */
package com.seldavel.tallerio

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.GetRequest
import app.atom.ErrorWithMsg
import app.atom.JsonNode
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.StateAtom
import app.tallerio.Event
import app.tallerio.ParseEventFunction
import app.atom.awaitCall
import app.atom.child
import app.atom.buildRequest
import app.atom.asInt
import app.atom.load
import app.atom.handleUnauthorized
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.asBoolean
import app.atom.asIntOrNull
import app.atom.asStringOrNull
import app.atom.parseError
import app.atom.asString
import com.google.gson.JsonParser
import core.CategoryResource
import core.EventTallerioAccessor
import core.ShopResource
import core.AppState
import core.prepareCategoryResource
import core.prepareShopResource
import core.model.CategoryID
import core.model.LeafletThumbnail
import core.model.EventID
import core.model.Shop
import core.model.ShopID
import core.model.ShopOriginalID
import lens.bindTo
import lens.lensOf
import json.builder.RequestHeaders.defaultHeaders
import app.atom.NetworkUtils
import okhttp3.Headers
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun loadEventTallerio(
    client: OkHttpClient,
    id: EventID,
    categoryResource: CategoryResource,
    shopResource: ShopResource
): Outcome<ErrorWithMsg, Event> {
    val requestUrl = "leaflet/event/?eventId=${id.value}"
    val url = UrlBuilder.build(requestUrl)
    val headers = defaultHeaders()
    // The mapper runs only on a 200 or 201 reply, after the status check below has passed.
    val mapper: (JsonRootNode) -> Event =
        { json: JsonNode -> ParseEventFunction(json, categoryResource, shopResource) }
    val request = buildRequest(url, headers, GetRequest)

    // Both are declared outside the try so the catch can copy the HTTP code, headers and body into
    // IoError or BadResponse; when the failure comes before awaitCall returns, code falls back to
    // 0 and body to the text "null".
    var response: Response? = null
    var responseJson: String? = null

    val result: Outcome<ApiError, Event> = try {
        val call = client.newCall(request)
        response = awaitCall(call)

        // A missing body makes !! throw a NullPointerException, which is not an IOException, so it
        // ends in the BadResponse branch with code set and body "null".
        responseJson = response.body!!.string()

        val statusCode = response.code
        // A reply that is not valid JSON throws here, before logGrafanaResponse runs, so it is
        // logged only through logGrafanaError, with responseJson already filled in.
        val root = JsonRootNode(JsonParser.parseString(responseJson))
        val status = parseError(root, statusCode)

        logGrafanaResponse(request, response, responseJson)
        handleUnauthorized(response.request, response)

        when {
            // The status from parseError is checked first; any non-2xx code becomes
            // ServerError with its status and message.
            status.code !in 200..299 -> {
                // A null message from parseError becomes an empty string.
                val error = ApiError.ServerError(status.code, status.status, status.message ?: "")
                ErrorReporter.report(error)
                Outcome.Failure(error)
            }

            // Only HTTP 200 and 201 are parsed; another 2xx code such as 204 falls to the else
            // branch as a ServerError with empty texts.
            statusCode == 200 || statusCode == 201 -> Outcome.Success(mapper(root))
            else -> {
                val error = ApiError.ServerError(statusCode, "", "")
                ErrorReporter.report(error)
                Outcome.Failure(error)
            }
        }
    } catch (e: Exception) {
        when {
            // Cancellation is rethrown so the coroutine stops as asked, instead of being reported
            // and turned into a Failure.
            e is CancellationException -> throw e
            else -> {
                // Branch order matters: SocketTimeoutException, UnknownHostException and
                // ConnectException are all IOExceptions, so they must be matched before the
                // general IoError branch.
                val problem =
                    when (e) {
                        is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
                        is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(
                            e.message ?: ""
                        )
                        is IOException -> ApiError.IoError(
                            url = request.url.toString(),
                            code = response?.code ?: 0,
                            headers = response?.headers ?: Headers.headersOf(),
                            body = responseJson ?: "null",
                            problem = e.toString()
                        )
                        else -> ApiError.BadResponse(
                            url = request.url.toString(),
                            code = response?.code ?: 0,
                            headers = response?.headers ?: Headers.headersOf(),
                            body = responseJson ?: "null",
                            problem = e.toString()
                        )
                    }

                ErrorReporter.report(problem)
                logGrafanaError(request, response, responseJson, problem)
                Outcome.Failure(problem)
            }
        }
    }

    // Failures carry the call site taken from the coroutine context.
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(
            ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, result.value)
        )
        is Outcome.Success -> result
    }
}

suspend fun refreshEventTallerio(
    state: StateAtom<AppState>,
    client: OkHttpClient,
    id: EventTallerioFilter
) {
    // Both resources are prepared before the load starts, because the parser inside
    // loadEventTallerio resolves shop and category ids through them.
    val shops = prepareShopResource(state, client)
    val categories = prepareCategoryResource(state, client)
    // The result is stored through a lens bound to this filter, and maxAgeMillis of 1_800_000 is
    // passed, unlike the null passed by handleLeafletEvent.
    state.load(
        lensOf(EventTallerioAccessor) { s, v -> s.copy(eventTallerio = v) } bindTo id,
        // 30 minutes
        maxAgeMillis = 1_800_000L,
        block = {
            loadEventTallerio(
                id = id.eventID,
                client = client,
                shopResource = shops,
                categoryResource = categories
            )
        }
    )
}

fun parseShop(
    json: JsonNode,
    categoryResource: CategoryResource
): Shop? {
    // When asBoolean gives null, the shop counts as active, so only an explicit false makes this
    // return null.
    val active = json.child("active").asBoolean() ?: true
    return if(active) {
        // The category lookup yields null when category_id is not in the resource map, and
        // shopOriginID is read from the same "id" field as id.
        Shop(
            id = ShopID(json.child("id").asInt()),
            name = json.child("name").asStringOrNull() ?: "",
            count = json.child("num_of_active_tallerio").asIntOrNull() ?: 0,
            logo = URI.create(json.child("logo").asString()),
            category = categoryResource.map[CategoryID(json.child("category_id").asInt())],
            shopOriginID = json.child("id").asIntOrNull()?.let { ShopOriginalID(it) }
        )
    } else {
        null
    }
}

/**
 * One leaflet list for the filter: the home page, a category, or the general list narrowed by the
 * filter's shop, event, branch, favourites or text. The filter's country and city always go along;
 * withLocation adds the best known location of the state, so the nearest shops come first.
 */
suspend fun OkHttpClient.loadTallerio(
    filter: TallerioFilter,
    withLocation: Boolean,
    shopResource: ShopResource,
    state: AppState
): Outcome<ErrorWithMsg, List<LeafletThumbnail>> {
    val type = filter.type
    val endpoint = when (type) {
        is LeafletFilterType.HomePage -> "leaflet/homepage/"
        is LeafletFilterType.CategoryFilter -> "leaflet/category/"
        else -> "leaflet/list/"
    }
    // The device location wins over the IP location, and when withLocation is false no lat or lon
    // is sent.
    val location = if (withLocation) state.deviceLocation ?: state.ipLocation else null
    // listOfNotNull drops every absent parameter, so no empty key is sent. For a home page filter
    // with country 5, no city, no favourite and no location, the URL ends in
    // "leaflet/homepage/?countryId=5". Text values are URL-encoded and numeric ids are not. The
    // location adds a single entry that already holds its own "&".
    val params = listOfNotNull(
        "countryId=${filter.countryID.value}",
        filter.cityID?.let { "cityId=${URLEncoder.encode(it.id, "UTF-8")}" },
        type.getCategoryID?.let { "categoryId=${it.value}" },
        type.getEventID?.let { "eventId=${it.value}" },
        (type as? LeafletFilterType.Custom)?.branchID?.let { "branchId=${URLEncoder.encode(it.value, "UTF-8")}" },
        (type as? LeafletFilterType.Shop)?.let { "shopId=${it.shopID.value}" },
        (type as? LeafletFilterType.Ocr)?.let { "query=${URLEncoder.encode(it.query, "UTF-8")}" },
        if (type.favorite) "isFavorite=1" else null,
        location?.let { "lat=${it.latitude}&lon=${it.longitude}" },
    )
    // The Outcome from downloadAndParse is returned as is; parseTallerio resolves shops through
    // shopResource.
    return NetworkUtils.downloadAndParse(
        url = UrlBuilder.build(endpoint + "?" + params.joinToString("&")),
        client = this,
        method = GetRequest,
        headers = defaultHeaders(),
        parser = { json: JsonRootNode -> parseTallerio(json, shopResource) }
    )
}

/**
 * LoadTallerio and RefreshTallerio both fetch the filter's list again; the list already shown
 * stays while the new one loads, and a failure keeps it.
 */
suspend fun handleLeafletEvent(
    store: StateAtom<AppState>,
    http: OkHttpClient,
    event: LeafletE
) {
    // withLocation is false here, so these requests never carry coordinates, and store.value is
    // read only when the block runs.
    val shopResource = prepareShopResource(store, http)
    // maxAgeMillis is null here, unlike the 30-minute limit used by refreshEventTallerio.
    store.load(
        lensOf({ s: AppState -> s.tallerio }) { s, v -> s.copy(tallerio = v) } bindTo event.filter,
        maxAgeMillis = null,
        block = { http.loadTallerio(event.filter, false, shopResource, store.value) }
    )
}
