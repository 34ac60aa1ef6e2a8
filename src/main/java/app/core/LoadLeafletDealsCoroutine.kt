/*
 * Fetches leaflet deals for a load request: reads one app state snapshot, resolves a possibly null
 * location from it, and forwards that location with the request's seen, shop and category filters.
 */
package app.core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateAtom
import com.google.android.gms.maps.model.LatLng
import core.AppState
import core.shops.resolveLatLng
import okhttp3.OkHttpClient

suspend fun loadLeafletDeals(
    state: StateAtom<AppState>,
    load: LeafletDealsE.Load,
    repository: OkHttpClient
): Outcome<ErrorWithMsg, List<LeafletDeal>> {
    val appState = state.value
    val latLng: LatLng? = resolveLatLng(appState)
    return fetchLeafletDeals(
        client = repository,
        seen = load.seen,
        shopId = load.shopId,
        categoryId = load.categoryId,
        lng = latLng
    )
}
