/*
 * Click handler for a shop's follow button: it reads whether the shop is already followed and
 * hands that, with the shop, its location and a login entry point, to dispatchShopLike.
 */
package ui.screens.tab_shops

import android.content.Context
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.SessionState
import core.model.ShopID
import zalbeLor.FE
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.user.ShopSignInData

class ShopFollowClickAction(
    private val isFollowedState: TypedBase<ErrorWithMsg, Boolean>,
    private val context: Context,
    private val session: SessionState,
    private val shopId: ShopID,
    private val shopName: String,
    private val location: FE.FollowShopLocation,
) : () -> Unit {
    /**
     * Invoked when the function is called with no arguments.
     */
    override fun invoke() {
        // While the followed state has no value yet, the click does nothing.
        val isFollowed = isFollowedState.timedValueOrNull() ?: return
        // Built anew on each click, this entry point carries the shop's ID and name and is passed
        // along with the like.
        val data = LoginEntryPoint.FromShopListLike(
            shop = ShopSignInData(
                shopID = shopId,
                shopName = shopName,
            )
        )
        dispatchShopLike(
            context = context,
            session = session,
            shopId = shopId,
            shopName = shopName,
            isFollowed = isFollowed,
            location = location,
            data = data,
        )
    }
}
