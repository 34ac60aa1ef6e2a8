package core

/**
 * Holds the property reference to [AppState.favoriteTallerio].
 */
object AppStateFavoriteTallerioProperty {

    /**
     * Unbound reference to [AppState.favoriteTallerio].
     */
    val property = AppState::favoriteTallerio
}
