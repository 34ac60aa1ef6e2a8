/*
 * Loads leaflet detail for a bonus event. It takes the country from the current AppState, prepares
 * the shop and category resources from the store, then passes them to loadLeafletDetail, whose
 * parser needs all three.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateAtom
import core.model.LeafletDetail
import okhttp3.OkHttpClient

suspend fun loadBonusLeafletDetailContinuation(okClient: OkHttpClient, event: LeafletDetailE.LoadForBonus, stateStore: StateAtom<AppState>): Outcome<ErrorWithMsg, LeafletDetail> {
    val id = event.id
    val region = ((stateStore.value as AppState).countryID)
    val shops = prepareShopResource(stateStore, okClient)
    val categories = prepareCategoryResource(stateStore, okClient)
    return loadLeafletDetail(okClient, id, region, shops, categories)
}
