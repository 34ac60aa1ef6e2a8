/*
 * Reducer that stores the fetched shops in the app state's shops under the LoadFavouriteShops
 * filter, using an empty list for null.
 */
package core.shops

import app.atom.Content
import core.AppState
import core.model.Shop

class FavouriteShopsUpdate(private val action: ShopsE, private val shops: List<Shop>?) : ((AppState) -> AppState) {
    override operator fun invoke(store: AppState): AppState {

        val filter = (action as ShopsE.LoadFavouriteShops).filter
        return store.copy(shops = store.shops + (filter to Content(shops.orEmpty())))

    }
}
