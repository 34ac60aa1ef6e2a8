package core

/**
 * Holds the property reference to [AppState.cardDeletedResponse].
 */
object AppStateCardDeletedResponseProperty {

    /**
     * Unbound reference to [AppState.cardDeletedResponse].
     */
    val property = AppState::cardDeletedResponse
}
