/*
 * Runs a search for a SearchE.Search event, using the event's id, the location resolved from
 * current state, and the given client, categories and shop resource.
 */
package core

import app.atom.StateStore
import core.shops.resolveLatLng
import okhttp3.OkHttpClient

class SearchStateUpdater(
    private val client: OkHttpClient,
    private val e: SearchE,
    private val filters: CategoryResource,
    private val response: ShopResource,
    private val store: StateStore<AppState>
) {
    suspend operator fun invoke(): Any? {
        // Callers must pass SearchE.Search, or this cast throws.
        val id = (e as SearchE.Search).id
        val lastKnownGeo = resolveLatLng(store.value)

        return search(client, id, filters, response, lastKnownGeo)
    }
}
