/*
 * Loads one shop's detail into the app state. loadShopDetail picks a coordinate with
 * resolveLatLng, then hands fetchShopDetail to loadOrUpdate together with a lens over shopDetails
 * bound to the filter. fetchShopDetail builds a GET URL from the shop id and the coordinate,
 * awaits the call, parses the JSON body and turns the result into an Outcome. Network, parse and
 * status failures become ApiError values, which are logged and then wrapped with the current
 * coroutine's message, while cancellation is rethrown rather than converted.
 */
@file:JvmName("ShopDetailRequests")

package core.shops

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.loadOrUpdate
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import core.AppState
import core.ShopResource
import core.prepareShopResource
import com.seldavel.tallerio.parseShopDetail
import core.model.ShopDetail
import optics.bindValue
import optics.lens
import json.builder.RequestHeaders
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import mapping.ScopedMapper
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Returns the first coordinate that is set, in the order device location, the current city's
 * location, then ipLocation, and null when none of them is set.
 */
fun resolveLatLng(state: AppState): LatLng? {
    val deviceLocation = state.deviceLocation
    if (deviceLocation != null) {
        return LatLng(deviceLocation.latitude, deviceLocation.longitude)
    }
    val currentCity = state.currentCity
    val location = currentCity?.location
    if (location != null) {
        return LatLng(location.latitude, location.longitude)
    }
    val ipLocation = state.ipLocation
    if (ipLocation != null) {
        return LatLng(ipLocation.latitude, ipLocation.longitude)
    }
    return null
}

suspend fun loadShopDetail(stateAtom: StateAtom<AppState>, httpClient: OkHttpClient, shopDetailFilter: ShopDetailFilter) {
    // The shop resource and coordinate are taken once, from the state at call time, before
    // loadOrUpdate runs the fetch.
    val shopResource = prepareShopResource(stateAtom, httpClient)
    val latLng = resolveLatLng(stateAtom.value)
    loadOrUpdate(stateAtom, bindValue(lens({ it.shopDetails }, { s, v -> s.copy(shopDetails = v) }), shopDetailFilter), null) {
        fetchShopDetail(httpClient, shopDetailFilter, shopResource, latLng)
    }
}

suspend fun fetchShopDetail(httpClient: OkHttpClient, shopDetailFilter: ShopDetailFilter, shopResource: ShopResource, latLng: LatLng?): Outcome<ErrorWithMsg, ShopDetail> {
    val latitude = latLng?.latitude
    val longitude = latLng?.longitude
    // For example, shopId 42 at 1.5, 2.5 gives
    // "shop/detail-geo/?shopId=42&lat=1.5&lon=2.5&limit=0".
    val sb = StringBuilder()
    sb.append("shop/detail-geo/?shopId=")
    sb.append(shopDetailFilter.shopId.value)
    sb.append("&lat=")
    sb.append(latitude)
    sb.append("&lon=")
    sb.append(longitude)
    sb.append("&limit=0")
    val url = UrlBuilder.build(sb.toString())
    val headers = RequestHeaders.defaultHeaders()
    // The mapper carries the filter and shop resource into parseShopDetail, and it is invoked only
    // on the success path.
    val scopedMapper = ScopedMapper(shopDetailFilter) { json, filter -> parseShopDetail(json, filter, shopResource) }
    val request = NetworkUtils.buildRequest(url, headers, GetRequest)
    // These are declared outside the try so the catch can report whatever status, headers and body
    // arrived before the failure.
    var response: Response? = null
    var body: String? = null
    val outcome = try {
        response = NetworkUtils.awaitCall(httpClient.newCall(request))
        body = response.body!!.string()
        val code = response.code
        val json = JsonRootNode(JsonParser.parseString(body))
        val parsedError = NetworkUtils.parseError(json, code)
        NetworkUtils.logGrafanaResponse(request, response, body)
        NetworkUtils.handleUnauthorized(response.request, response)
        // The range test uses the code parsed from the JSON, while the inner check uses the HTTP
        // status; a parsed 200 with HTTP 204 yields ServerError(204, "", "").
        if (parsedError.code >= 200 && parsedError.code < 300) {
            // Only 200 and 201 carry a usable body; other 2xx codes are reported as errors.
            if (code != 200 && code != 201) {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            } else {
                Outcome.Success(scopedMapper.invoke(json))
            }
        } else {
            val error = ApiError.ServerError(parsedError.code, parsedError.status, parsedError.message ?: "")
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {
        // This is rethrown so coroutine cancellation propagates instead of becoming a Failure.
        if (e is CancellationException) {
            throw e
        }
        // Timeouts are tested first because SocketTimeoutException is itself an IOException.
        // Unknown host and refused connection map to NoConnectionError, other I/O errors map to
        // IoError, and anything else, such as a JSON syntax error, maps to BadResponse.
        val error = if (e is SocketTimeoutException) {
            ApiError.TimeoutError(e.message ?: "")
        } else if (e is IOException) {
            if (e is UnknownHostException || e is ConnectException) {
                ApiError.NoConnectionError(e.message ?: "")
            } else {
                // Absent pieces default to status 0, empty headers and the text "null" for the
                // body.
                ApiError.IoError(request.url.toString(), response?.code ?: 0, response?.headers ?: headersOf(), body ?: "null", e.toString())
            }
        } else {
            ApiError.BadResponse(request.url.toString(), response?.code ?: 0, response?.headers ?: headersOf(), body ?: "null", e.toString())
        }
        ErrorReporter.logError(error)
        NetworkUtils.logGrafanaError(request, response, body, error)
        Outcome.Failure(error)
    }
    // Attach the coroutine's message to any failure.
    return when (outcome) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, outcome.value))
        is Outcome.Success -> outcome
    }
}
