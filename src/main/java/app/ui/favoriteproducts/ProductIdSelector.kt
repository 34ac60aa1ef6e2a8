/*
 * Function object mapping a FavoriteProduct to its id, typed as Any?.
 */
package app.ui.favoriteproducts

import core.model.FavoriteProduct

object ProductIdSelector :(FavoriteProduct)->Any? {
    override fun invoke(product: FavoriteProduct): Any? {
        return product.id
    }
}
