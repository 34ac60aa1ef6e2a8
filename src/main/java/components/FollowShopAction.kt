/*
 * A click handler for the shop follow button shown in the stories favorite recommendation. When
 * invoked, it reads the followed state from isFollowed through timedValueOrNull. It passes that
 * value to dispatchShopLike along with the context, session, shop id and name. The call is tagged
 * with the StoriesFavoriteRecommendation follow location and a login entry point built from the
 * shop's thumbnail.
 */
package components

import android.content.Context
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.SessionState
import core.model.Shop
import core.model.ShopID
import core.model.toShopThumbnail
import zalbeLor.FE
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.tab_shops.dispatchShopLike

class FollowShopAction(
    private val isFollowed: TypedBase<ErrorWithMsg, Boolean>,
    private val context: Context,
    private val sessionState: SessionState,
    private val shopId: ShopID,
    private val shopName: String,
    private val shop: Shop
) : () -> Unit {
    override fun invoke() {
        // If timedValueOrNull returns null, the click does nothing at all.
        isFollowed.timedValueOrNull()?.let {
            dispatchShopLike(
                context,
                sessionState,
                shopId,
                shopName,
                it,
                FE.FollowShopLocation.StoriesFavoriteRecommendation,
                LoginEntryPoint.FromStoriesFavoriteRecommendation(shop.toShopThumbnail())
            )
        }
    }
}
