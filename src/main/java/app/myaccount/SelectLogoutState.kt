package app.myaccount

import core.AppState

/**
 * Selector passed to select that reads the logout state from AppState.
 */
object SelectLogoutState : Function1<AppState, LogoutState> {

    override operator fun invoke(state : AppState) : LogoutState {

        return state.logoutState

    }
}
