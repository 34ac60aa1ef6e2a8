package app.shops

import core.model.ShopID

/** The last follow or unfollow of a shop: which shop, and whether it is now liked. */
data class ShopLike(
    val shopID: ShopID,
    val shopName: String,
    val like: Boolean
)
