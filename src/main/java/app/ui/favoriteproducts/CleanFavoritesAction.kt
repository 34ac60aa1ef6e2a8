/*
 * Click handler that passes FavoriteProducts.CleanFavoritesProducts to AppGlobals.checkNotFull and
 * returns Unit.
 */
package app.ui.favoriteproducts

import core.card.FavoriteProducts
import app.events.AppGlobals

val CleanFavoritesAction = {
    AppGlobals.checkNotFull(FavoriteProducts.CleanFavoritesProducts)

    Unit
}
