package core

/**
 * Holds the property reference to [AppState.favoriteProductsList].
 */
object AppStateFavoriteProductsListProperty {

    /**
     * Unbound reference to [AppState.favoriteProductsList].
     */
    val property = AppState::favoriteProductsList
}
