package ui

import core.AppState
import core.model.ShopID

/**
 * Selects the favourite shop IDs from app state. The set may be null.
 */
private object FavouriteShopsSelector : Function1<AppState, Set<ShopID>?> {
    override fun invoke(p1: AppState) = p1.favouriteShops
}
