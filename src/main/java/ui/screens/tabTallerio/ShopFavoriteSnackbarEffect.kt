/*
 * Shows a short snackbar confirming a favourite change and, when its action is tapped, sends the
 * opposite like event for the same shop.
 */
package ui.screens.tabTallerio

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult

import app.events.AppGlobals

import app.shops.ShopLike

import core.shops.ShopLikeE

import zalbeLor.FE

import sk.kimbinogreen.kimbino.R

/**
 * Shows the favorite snackbar; when its 'actionLabel' is clicked, reverts the like/dislike
 */
suspend fun ShopFavoriteSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    actionData: ShopLike,
    activity: ShopsActivity,
) {
    // actionData.like picks the message, with true giving the added text and false the removed
    // text.
    val message = activity.getString(
        if (actionData.like) R.string.added_to_favorite else R.string.removed_from_favorite
    )
    val actionLabel = activity.getString(R.string.back)
    // Suspends until the snackbar is dismissed, times out, or has its action clicked.
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        duration = SnackbarDuration.Short,
    )

    // A dismissal or timeout returns Dismissed, which leaves the change in place.
    if (result == SnackbarResult.ActionPerformed) {
        val shopName = actionData.shopName
        val shopId = actionData.shopID
        // Every revert event is tagged with the ShopDetail location, whichever screen the change
        // came from.
        if (actionData.like) {
            AppGlobals.checkNotFull(ShopLikeE.Dislike(shopId, shopName, FE.FollowShopLocation.ShopDetail))
        } else {
            AppGlobals.checkNotFull(ShopLikeE.Like(shopId, shopName, FE.FollowShopLocation.ShopDetail))
        }
    }
}
