/*
 * Returns the favouriteShops map of AppState unchanged, as a function object of type (AppState) ->
 * Map.
 */
package ui.screens.tab_shops

import core.AppState
import core.model.ShopFavorite
import core.model.ShopID

object FavouriteShopsSelector2 : (AppState) -> Map<ShopID, ShopFavorite> {
    override fun invoke(state: AppState): Map<ShopID, ShopFavorite> {
        return state.favouriteShops
    }
}
