package com.seldavel.tallerio

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CallSiteContext
import app.atom.ErrorReporter
import app.atom.GetRequest
import app.atom.JsonElementNode
import app.atom.JsonNode
import app.atom.LocatedApiError
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.awaitCall
import app.atom.field
import app.atom.buildRequest
import app.atom.int
import app.atom.load
import app.atom.handleUnauthorized
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.mBoolean
import app.atom.mInt
import app.atom.mString
import app.atom.parseError
import app.atom.string
import com.google.gson.JsonParser
import core.CategoryResource
import core.EventTallerioAccessor
import core.ShopResource
import core.StateRoot
import core.prepareCategoryResource
import core.prepareShopResource
import core.model.CategoryID
import core.model.EventID
import core.model.Shop
import core.model.ShopID
import core.model.ShopOriginalID
import optics.at
import optics.compose
import parsing.EventLeafletsParser
import json.builder.RequestHeaders.defaultHeaders
import okhttp3.Headers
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
): Outcome<List<EventLeaflet>, LocatedApiError> {
    val requestUrl = "leaflet/event/?eventId=${id.value}"
    val url = UrlBuilder.build(requestUrl)
    val headers = defaultHeaders()
    val mapper: (JsonElementNode) -> List<EventLeaflet> =
        EventLeafletsParser(shopResource) { json: JsonNode -> parseShop(json, categoryResource) }
    val request = buildRequest(url, headers, GetRequest)

    // Declared outside the try so the catch block can attach whatever was received; both stay null
    // if the call fails before a response or body arrives.
    var response: Response? = null
    var responseJson: String? = null

    val result: Outcome<List<EventLeaflet>, ApiError> = try {
        val call = client.newCall(request)
        response = awaitCall(call)

        // A missing body throws NullPointerException here, which ends up as UnexpectedError.
        responseJson = response.body!!.string()

        val statusCode = response.code
        // Malformed JSON makes Gson throw JsonSyntaxException, also reported as UnexpectedError.
        val root = JsonElementNode(JsonParser.parseString(responseJson))
        val status = parseError(root, statusCode)

        logGrafanaResponse(request, response, responseJson)
        handleUnauthorized(response.request, response)

        when {
            // The status from parseError is checked first; any non-2xx code becomes
            // BadResponse with its title and detail.
            status.code !in 200..299 -> {
                val error = ApiError.ServerError(status.code, status.status, status.message ?: "")
                ErrorReporter.report(error)
                Outcome.Failure(error)
            }

            // Only HTTP 200 and 201 are parsed; another 2xx code such as 204 falls to the else
            // branch as a BadResponse with empty texts.
            statusCode == 200 || statusCode == 201 -> Outcome.Success(mapper(root))
            else -> {
                val error = ApiError.BadResponse(statusCode, "", "")
                ErrorReporter.report(error)
                Outcome.Failure(error)
            }
        }
    } catch (e: Exception) {
        when {
            // Cancellation is rethrown, not turned into a failure, so coroutine cancellation still
            // propagates to the caller.
            e is CancellationException -> throw e
            else -> {
                // Branch order matters: SocketTimeoutException, UnknownHostException and
                // ConnectException are all IOException subclasses, so they must be tested before
                // the IOException branch.
                val problem =
                    when (e) {
                        is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
                        is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(
                            e.message ?: ""
                        )
                        is IOException -> ApiError.IoError(
                            request = request.url.toString(),
                            responseCode = response?.code ?: 0,
                            responseConfig = response?.headers ?: Headers.headersOf(),
                            responseJson = responseJson ?: "null",
                            error = e.toString()
                        )
                        else -> ApiError.UnexpectedError(
                            request = request.url.toString(),
                            responseCode = response?.code ?: 0,
                            responseConfig = response?.headers ?: Headers.headersOf(),
                            responseJson = responseJson ?: "null",
                            error = e.toString()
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
            LocatedApiError(coroutineContext[CallSiteContext]?.callSite!!, result.error)
        )
        is Outcome.Success -> result
    }
}

suspend fun refreshEventTallerio(
    state: StateAtom,
    client: OkHttpClient,
    id: EventTallerioFilter
) {
    // Both resources are prepared once, outside the action, so every refresh reuses them.
    val shops = prepareShopResource(state, client)
    val categories = prepareCategoryResource(state, client)
    state.load(
        compose(StateRoot, EventTallerioAccessor).at(id),
        // 30 minutes
        refreshInterval = 1_800_000L,
        action = {
            loadEventTallerio(
                id = id.eventId,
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
    // A shop without an "active" field counts as active; inactive shops map to null.
    val active = json.field("active").mBoolean ?: true
    return if(active) {
        Shop(
            id = ShopID(json.field("id").int),
            name = json.field("name").mString,
            numOfTallerio = json.field("num_of_active_tallerio").mInt ?: 0,
            logo = URI.create(json.field("logo").string),
            category = categoryResource.categories[CategoryID(json.field("category_id").int)],
            originalId = json.field("id").mInt?.let { ShopOriginalID(it) }
        )
    } else {
        null
    }
}
