/*
 * Handles search events against an AppState store and performs the network requests behind them. A
 * LoadGeneral event refreshes the general data for the state's current country, and a Search event
 * fetches results for the event's query. Both paths hand a fetch block to load, along with a key
 * bound from a lens and a time in milliseconds. Search responses are parsed against category and
 * shop resources that are prepared before the request. General responses are parsed by
 * parseGeneral into top product tags and a branches flag.
 */
package core

import java.net.URLEncoder
import androidx.annotation.Keep
import api.UrlBuilder
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.StateStore
import app.atom.JsonExtractors.asBoolean
import app.atom.JsonExtractors.child
import app.atom.GetRequest
import app.atom.NetworkUtils
import app.atom.load
import app.atom.JsonExtractors.mapArray
import com.google.android.gms.maps.model.LatLng
import core.model.CountryID
import json.builder.RequestHeaders.defaultHeaders
import okhttp3.OkHttpClient
import lens.bindTo
import lens.compose
import lens.countryStore
import mapping.ScopedMapper

@Keep
const val SEARCH_HISTORY_CARD_COUNT = 3

@Keep
const val SEARCH_HISTORY_TERM_COUNT = 10

@Keep
const val SEARCH_HISTORY_SHOP_COUNT = 6

suspend fun StateAtom<AppState>.handleSearchEvent(httpClient: OkHttpClient, event: SearchE) {
    val store = this
    when (event) {
        is SearchE.LoadGeneral -> {

            val state = store.value

            refreshGeneralCached(
                store = store,
                httpClient = httpClient,
                countryID = state.countryID,
            )
        }

        is SearchE.Search -> {

            // Both resources are prepared before load runs, so the search block and its parser
            // receive them as ready values.
            val categories = prepareCategoryResource(store, httpClient)
            val shops = prepareShopResource(store, httpClient)

            // Binding the lens to the event id gives each search id its own key in the store.
            val filter = SearchLens bindTo event.id

            // The time is 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes; the Long literals
            // keep the product in Long.
            load(store, filter, 30L * 60L * 1000L) {
                search(
                    httpClient = httpClient,
                    id = event.id,
                    categories = categories,
                    shops = shops,
                    location = store.value.deviceLocation?.let { LatLng(it.latitude, it.longitude) },
                )
            }
        }
    }
}

suspend fun search(
    httpClient: OkHttpClient,
    id: SearchId,
    categories: CategoryResource,
    shops: ShopResource,
    location: LatLng?,
): Outcome<ErrorWithMsg, SearchResult> {

    // Encoded, so a space, '&' or a non-ASCII letter reaches the server whole.
    val query = URLEncoder.encode(id.query, "UTF-8")

    // With no location, both values are null and the string template writes them as the text
    // "null" in the URL.
    val latitude = location?.latitude
    val longitude = location?.longitude

    return UrlBuilder
        .build(
            "search/?query=$query&suggestedTallerioLimit=-1&lat=$latitude&lon=$longitude"
        )
        .let { url ->
            NetworkUtils.downloadAndParse(
                client = httpClient,
                url = url,
                method = GetRequest,
                headers = defaultHeaders(),
                parser = ScopedMapper(shops) { rootNode ->
                    SearchResultParser(rootNode, categories, shops)
                },
            )
        }
}

suspend fun loadGeneral(httpClient: OkHttpClient): Outcome<ErrorWithMsg, General> {
    return NetworkUtils.downloadAndParse(
        client = httpClient,
        url = UrlBuilder.build("general/"),
        method = GetRequest,
        headers = defaultHeaders(),
        parser = ::parseGeneral,
    )
}

fun parseGeneral(rootNode: JsonRootNode): General {
    val settingsNode = child(rootNode, "settings")
    val statusNode = child(settingsNode, "status")
    val productsNode = child(rootNode, "search_tags")
    val mobileNode = child(productsNode, "mobile")

    // Each tag's element text has its double quotes stripped, so a JSON string "milk" becomes
    // milk. If mapArray yields null, TopProducts receives null.
    val topProducts = mapArray(mobileNode)?.map { tagNode ->
        val tagNode = tagNode as? JsonRootNode
        tagNode?.element.toString().replace("\"", "")
    }.let(::TopProducts)

    // A null from asBoolean falls back to false.
    val areBranchesActive = asBoolean(child(statusNode, "branches_active")) ?: false
    return General(topProducts, areBranchesActive)
}

suspend fun refreshGeneralCached(
    store: StateStore<AppState>,
    httpClient: OkHttpClient,
    countryID: CountryID,
) {

    // The key is bound to the country, so each country gets its own general entry.
    val filter = countryStore() bindTo countryID

    // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
    val ttl = 24L * 60L * 60L * 1000L

    load(store, filter, ttl) { LoadGeneralContinuation(httpClient, countryID)() }
}
