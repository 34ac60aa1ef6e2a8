package core

/**
 * The ids of the shops the user follows.
 */
data class User(
    val favouriteShops: List<core.model.ShopID>
)
