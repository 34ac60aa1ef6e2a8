package com.seldavel.tallerio

import api.apiUrl
import app.atom.ApiError
import app.atom.CallSiteContext
import app.atom.ErrorReporter
import app.atom.GetRequest
import app.atom.JsonElementNode
import app.atom.JsonNode
import app.atom.LocatedApiError
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.await
import app.atom.field
import app.atom.httpRequest
import app.atom.int
import app.atom.load
import app.atom.logFailure
import app.atom.logNetworkResponse
import app.atom.logResponse
import app.atom.mBoolean
import app.atom.mInt
import app.atom.mString
import app.atom.responseStatus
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
import requests.defaultHeaders
import zf.b0_2
import zf.q_2
import zf.v_2
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun loadEventTallerio(
    client: v_2,
    id: EventID,
    categoryResource: CategoryResource,
    shopResource: ShopResource
): Outcome<List<EventLeaflet>, LocatedApiError> {
    val requestUrl = "leaflet/event/?eventId=${id.value}"
    val url = apiUrl(requestUrl)
    val headers = defaultHeaders()
    val mapper: (JsonElementNode) -> List<EventLeaflet> =
        EventLeafletsParser(shopResource) { json: JsonNode -> parseShop(json, categoryResource) }
    val request = httpRequest(url, headers, GetRequest)

    // Declared outside the try so the catch block can attach whatever was received; both stay null
    // if the call fails before a response or body arrives.
    var response: b0_2? = null
    var responseJson: String? = null

    val result: Outcome<List<EventLeaflet>, ApiError> = try {
        val call = client.a(request)
        response = call.await()

        // A missing body throws NullPointerException here, which ends up as UnexpectedError.
        responseJson = response.D!!.o()

        val statusCode = response.A
        // Malformed JSON makes Gson throw JsonSyntaxException, also reported as UnexpectedError.
        val root = JsonElementNode(JsonParser.parseString(responseJson))
        val status = responseStatus(root, statusCode)

        logResponse(request, response, responseJson)
        logNetworkResponse(response.x, response)

        when {
            // The status from responseStatus is checked first; any non-2xx code becomes
            // BadResponse with its title and detail.
            status.code !in 200..299 -> {
                val error = ApiError.BadResponse(status.code, status.title, status.detail ?: "")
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
                            request = request.a.b(),
                            responseCode = response?.A ?: 0,
                            responseConfig = response?.C ?: q_2.b.c(),
                            responseJson = responseJson ?: "null",
                            error = e.toString()
                        )
                        else -> ApiError.UnexpectedError(
                            request = request.a.b(),
                            responseCode = response?.A ?: 0,
                            responseConfig = response?.C ?: q_2.b.c(),
                            responseJson = responseJson ?: "null",
                            error = e.toString()
                        )
                    }

                ErrorReporter.report(problem)
                logFailure(request, response, responseJson, problem)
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
    client: v_2,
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
