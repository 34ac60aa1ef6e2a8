/*
 * Selector function that reads AppState.favouriteShops at the shop id fixed at construction and
 * returns a nullable ShopFavorite.
 */
package components

import core.AppState
import core.model.ShopFavorite
import core.model.ShopID

class FavouriteShopSelector(private val shopId: ShopID) : (AppState) -> ShopFavorite? {
    override fun invoke(appState: AppState): ShopFavorite? {
        return appState.favouriteShops[shopId]
    }
}
