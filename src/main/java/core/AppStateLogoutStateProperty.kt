package core

/**
 * Holds the property reference to [AppState.logoutState].
 */
object AppStateLogoutStateProperty {

    /**
     * Unbound reference to [AppState.logoutState].
     */
    val property = AppState::logoutState
}
