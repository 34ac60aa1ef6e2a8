package core

/**
 * Holds the property reference to [AppState.card].
 */
object AppStateCardProperty {

    /**
     * Unbound reference to [AppState.card].
     */
    val property = AppState::card
}
