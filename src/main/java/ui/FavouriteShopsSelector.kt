package ui

import core.AppState

/**
 * Selects only the map keys, so value changes alone do not alter the result.
 */
val FavouriteShopsSelector: (AppState) -> Set<String> = {it.favouriteShops.keys}
