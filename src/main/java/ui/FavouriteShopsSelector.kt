package ui

import core.AppState
import core.model.ShopID

/**
 * Selects the favourite shop IDs from app state: only the map keys, so value changes alone do not
 * alter the result.
 */
val FavouriteShopsSelector: (AppState) -> Set<ShopID> = {it.favouriteShops.keys}
