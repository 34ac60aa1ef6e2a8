package core

import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import app.atom.StateAtom
import okhttp3.OkHttpClient

suspend fun LeafletDetailLoadContinuation(scope: OkHttpClient, action: LeafletDetailE.Load, appState: StateAtom<*>): LeafletDetail? {
    val leafletId: LeafletID = action.id
    // A state value that is not AppState makes this cast throw ClassCastException.
    val state = appState.value as AppState
    val countryID: CountryID = state.countryID
    // Both resources are prepared one after the other before the detail request starts.
    val shopResource = prepareShopResource(scope = scope, appState = appState)
    val categoryResource = prepareCategoryResource(scope = scope, appState = appState)
    return loadLeafletDetail(
        httpClient = scope,
        leafletId = leafletId,
        countryId = countryID,
        shopResource = shopResource,
        categoryResource = categoryResource,
    )
}
