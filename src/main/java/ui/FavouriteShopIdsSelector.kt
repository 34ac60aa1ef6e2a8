/*
 * Selects the keys of the favourite shops map from app state.
 */
package ui

import core.AppState

object FavouriteShopIdsSelector : (AppState) -> Set<Any?> {
    override fun invoke(state: AppState): Set<Any?> {
        return state.favouriteShops.keys
    }
}
