/*
 * Follow and unfollow events for a shop: the sealed base holds the shop ID, its name and a
 * FollowShopLocation value, and Like and Dislike only pass these three values up unchanged.
 */
package core.shops

import androidx.annotation.Keep
import core.model.ShopID
import zalbeLor.FE
import app.atom.UserSession

@Keep
sealed class ShopLikeE(
    val id: ShopID,
    val shopName: String,
    val location: FE.FollowShopLocation,
) : UserSession {
    @Keep
    class Like(
        id: ShopID,
        shopName: String,
        location: FE.FollowShopLocation,
    ) : ShopLikeE(
            id = id,
            shopName = shopName,
            location = location,
        )

    @Keep
    class Dislike(
        id: ShopID,
        shopName: String,
        location: FE.FollowShopLocation,
    ) : ShopLikeE(
            id = id,
            shopName = shopName,
            location = location,
        )
}
