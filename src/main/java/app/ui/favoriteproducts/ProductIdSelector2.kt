/*
 * Key selector that maps a FavoriteProduct to its id, typed as Any.
 */
package app.ui.favoriteproducts

import core.model.FavoriteProduct

val ProductIdSelector2: (FavoriteProduct) -> Any = { it.id }
