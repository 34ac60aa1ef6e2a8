package core

/**
 * Star-projected list: elements read as Any?, and nothing can be added.
 */
data class User(
    val favouriteShops: ArrayList<*>
)
