package core.shops

import app.atom.Content
import core.AppState
import core.model.Shop
import lenses.favouriteShopsLens
import lenses.shopsLens

class FavouriteShopsUpdate(private val action: ShopsE, private val shops: List<Shop>?) : ((AppState) -> AppState) {
    override operator fun invoke(store: AppState): AppState {

        // The action must be LoadFavouriteShops; its filter picks which favourites list receives
        // the shops.
        val lens = favouriteShopsLens(shopsLens(), (action as ShopsE.LoadFavouriteShops).filter)
        return lens.set(store, Content(shops))

    }
}
