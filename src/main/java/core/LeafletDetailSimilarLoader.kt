/*
 * Fetches leaflet thumbnails for one category near the user's location. invoke reads the location
 * from a single state snapshot, prepares a shop resource from the store, and returns the outcome
 * of LeafletGeoFetcher.fetchTallerio unchanged.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateAtom
import core.shops.resolveLatLng
import core.model.LeafletThumbnail
import okhttp3.OkHttpClient

/**
 * Fetches tallerio in the event's category near the resolved location.
 */
class LeafletDetailSimilarLoader(
    private val store: StateAtom<AppState>,
    private val e: TallerioSimilarE.Load,
    private val client: OkHttpClient
) {
    suspend operator fun invoke(): Outcome<ErrorWithMsg, List<LeafletThumbnail>> {
        val s = store.value
        val country = s.countryID
        val categoryID = e.categoryID
        val ll = resolveLatLng(s)

        // This step gets the store itself rather than the snapshot s, so it sees the state as it
        // is when it runs.
        val shop = prepareShopResource(store, client)

        // load geo similar tallerio
        return LeafletGeoFetcher.fetchTallerio(client, categoryID, ll, shop)
    }
}
