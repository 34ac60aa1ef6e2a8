/*
 * Fetches leaflet data over HTTP. Each function builds an endpoint URL from the given IDs, wraps
 * it in a GET request with the default headers, and passes it to NetworkUtils.executeRequest with
 * a parser. The result is returned as an Outcome holding either an ErrorWithMsg or the parsed
 * value.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.Json
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.asStringOrNull
import app.atom.child
import core.model.ClickableLayer
import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import api.UrlBuilder
import json.builder.RequestHeaders
import okhttp3.OkHttpClient

/**
 * Requests the clickable layer of a leaflet for one area; the layer is built from the image field
 * of the JSON response, read with asStringOrNull.
 */
suspend fun loadLeafletLayer(okClient: OkHttpClient, id: LeafletID, areaId: AreaID): Outcome<ErrorWithMsg, ClickableLayer> {
    val requestUrl = UrlBuilder.build("leaflet/layer/?brochureId=${id.value}&areaId=${areaId.value}")
    val request = NetworkUtils.buildRequest(requestUrl, RequestHeaders.defaultHeaders(), GetRequest)
    return NetworkUtils.executeRequest(okClient, request) { json ->
        ClickableLayer(json.child("image").asStringOrNull())
    }
}

/**
 * Loads leaflet detail for one country.
 */
suspend fun loadLeafletDetail(
    okClient: OkHttpClient,
    id: LeafletID,
    countryID: CountryID,
    shops: ShopResource,
    categories: CategoryResource
): Outcome<ErrorWithMsg, LeafletDetail> {
    val requestUrl = UrlBuilder.build("leaflet/detail/?leafletId=${id.value}")
    val headers = RequestHeaders.defaultHeaders()
    // The response parser is built from the country, the shops and the categories.
    val parser = { json: Json -> parseLeafletDetail(json, countryID, shops, categories) }
    val request = NetworkUtils.buildRequest(requestUrl, headers, GetRequest)
    return NetworkUtils.executeRequest(okClient, request, parser)
}
