package core

/**
 * Holds the property reference to [AppState.user].
 */
object AppStateUserProperty {

    /**
     * Unbound reference to [AppState.user].
     */
    val property = AppState::user
}
