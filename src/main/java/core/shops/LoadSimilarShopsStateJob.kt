/*
 * Suspending job that returns whatever fetchSimilarShops yields for the shop ID carried by a
 * LoadShopsSimilar action, passing the category callback along.
 */
package core.shops

import app.atom.StateStore
import core.AppState
import core.CategoryResource as CategoryResourceListener
import okhttp3.OkHttpClient

class LoadSimilarShopsStateJob (private val api: OkHttpClient, private val action: ShopsE,
                                private val store: StateStore<AppState>, private val callback: CategoryResourceListener) {
    suspend operator fun invoke() : Any {

        val shopID = (action as ShopsE.LoadShopsSimilar).shopID
        val countryID = store.value.countryID
        // The cast throws ClassCastException if the action is not LoadShopsSimilar.
        return fetchSimilarShops(api,(this.action as ShopsE.LoadShopsSimilar).shopID, callback)
    }
}
