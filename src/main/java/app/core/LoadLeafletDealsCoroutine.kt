package app.core

import app.atom.StateAtom
import com.google.android.gms.maps.model.LatLng
import core.AppState
import core.shops.ShopDetailRequests
import okhttp3.OkHttpClient

suspend fun loadLeafletDeals(
    state: StateAtom,
    load: LeafletDealsE.Load,
    repository: OkHttpClient
): LeafletDealsE {
    // Throws ClassCastException if the atom holds anything other than AppState.
    val appState = state.getValue() as AppState
    // The location comes from the current app state, not from the Load event.
    val latLng: LatLng = ShopDetailRequests.resolveLatLng(appState)
    return LeafletDealsApi.fetchLeafletDeals(
        repository = repository,
        seen = load.seen,
        shopId = load.shopId,
        categoryId = load.categoryId,
        latLng = latLng
    )
}
