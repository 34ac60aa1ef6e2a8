/*
 * Shows a short snackbar saying that a shop was added to or removed from favorites, with a back
 * action. Pressing the action passes the opposite like event for the same shop to
 * AppGlobals.checkNotFull.
 */
package ui.screens.tab_shops

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.ui.platform.ComposeView
import core.shops.ShopLikeE
import app.shops.ShopLike
import zalbeLor.FE
import kotlinx.coroutines.CoroutineScope
import sk.kimbinogreen.kimbino.R
import app.events.AppGlobals
import app.activity.ActivityProvider

class FavoriteSnackbarEffect(val label: SnackbarHostState, val favoriteShop: ShopLike, val view: ComposeView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the snackbar is dismissed or its action is pressed; the message follows
        // favoriteShop.like, where true means added.
        val snackbarResult = label.showSnackbar(
                message = favoriteShop.like.let {
                    if (it) ActivityProvider.getString(R.string.added_to_favorite, view)
                    else ActivityProvider.getString(R.string.removed_from_favorite, view)
                },
                actionLabel = ActivityProvider.getString(R.string.back, view),
                duration = SnackbarDuration.Short
        )
        when (snackbarResult) {
            SnackbarResult.ActionPerformed -> {
                val shopLikeVar = favoriteShop.let {
                    val inActiveCampaign = it.like
                    val shopName = it.shopName
                    val id = it.shopID

                    // Reverses the change: a liked shop gets a Dislike event and an unliked one a
                    // Like event, both tagged with the shop detail location.
                    if (inActiveCampaign) ShopLikeE.Dislike(
                            id, shopName, FE.FollowShopLocation.ShopDetail
                    )
                    else ShopLikeE.Like(
                            id, shopName, FE.FollowShopLocation.ShopDetail
                    )
                }

                AppGlobals.checkNotFull(shopLikeVar)
            }
            // Dismissing keeps the change, so no event is sent.
            SnackbarResult.Dismissed -> {
            }
        }
    }
}
