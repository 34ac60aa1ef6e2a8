package core

import app.atom.Content
import app.atom.IdleResult
import core.model.ShopFavorite
import core.shops.ShopLikeE

/*
 * Store updates of the shop follow handler (core/shops/ShopFavouritesApi.kt updateShopLike). The
 * second argument is the kind the handler passes; each class does one thing.
 */

/** The shop's favourite flag is pending while the like request runs. */
class MarkShopLiking(private val event: ShopLikeE, private val kind: Int) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(favouriteShops = state.favouriteShops + (event.id to ShopFavorite(IdleResult)))
}

/** The like succeeded: the shop is a favourite. */
class MarkShopLiked(private val event: ShopLikeE, private val kind: Int) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(favouriteShops = state.favouriteShops + (event.id to ShopFavorite(Content(true))))
}

/** The unlike succeeded: the shop is no favourite any more. */
class MarkShopUnliked(private val event: ShopLikeE, private val kind: Int) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(favouriteShops = state.favouriteShops + (event.id to ShopFavorite(Content(false))))
}
