package core

import app.atom.StateAtom
import core.shops.ShopDetailRequests
import okhttp3.OkHttpClient

/**
 * Fetches tallerio in the event's category near the resolved location.
 */
class LeafletDetailSimilarLoader(
    private val store: StateAtom,
    private val e: TallerioSimilarE.Load,
    private val client: OkHttpClient
) {
    suspend operator fun invoke(): Any? {
        val s = store.value
        val country = s.countryID
        val categoryID = e.categoryID
        val ll = ShopDetailRequests.resolveLatLng(s)

        // The shop resource is prepared first because the fetch needs it.
        val shop = prepareShopResource(store, client)

        // load geo similar tallerio
        return LeafletGeoFetcher.fetchTallerio(client, categoryID, ll, shop)
    }
}
