package shopactions

import app.atom.IdleResult
import app.shops.ShopLike
import core.AppState
import core.model.ShopFavorite
import core.shops.ShopLikeE

/*
 * Store updates of the shop follow handler (core/shops/ShopFavouritesApi.kt updateShopLike).
 */

/** The shop's favourite flag is pending while the unlike request runs. */
class MarkShopUnliking(private val event: ShopLikeE, private val kind: Int) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(favouriteShops = state.favouriteShops + (event.id to ShopFavorite(IdleResult)))
}

/** The last follow, shown to the user (snackbar): the shop is now liked. */
class ProductFormEvent(private val event: ShopLikeE, private val kind: Int) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(shopLikedInteraction = ShopLike(shopID = event.id, shopName = event.shopName, like = true))
}

/** Clears the shown follow two seconds after a like. */
object RetryTask : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(shopLikedInteraction = null)
}

/** Clears the shown unfollow two seconds after an unlike. */
object UnlikeCleanupTask : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(shopLikedInteraction = null)
}
