/*
 * Loads one leaflet's detail for the current country. It takes the leaflet id from the Load action
 * and the country from the current state. It prepares the shop and category resources from the
 * same store and client, and returns whatever outcome loadLeafletDetail produces.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import app.atom.StateAtom
import okhttp3.OkHttpClient

suspend fun LeafletDetailLoadContinuation(scope: OkHttpClient, action: LeafletDetailE.Load, appState: StateAtom<AppState>): Outcome<ErrorWithMsg, LeafletDetail> {
    val leafletId: LeafletID = action.id
    val state = appState.value as AppState
    val countryID: CountryID = state.countryID
    // Both resources are prepared before the load and passed along with the id and country.
    val shopResource = prepareShopResource(stateStore = appState, httpClient = scope)
    val categoryResource = prepareCategoryResource(stateStore = appState, httpClient = scope)
    return loadLeafletDetail(
        okClient = scope,
        id = leafletId,
        countryID = countryID,
        shops = shopResource,
        categories = categoryResource,
    )
}
