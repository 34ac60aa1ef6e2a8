package app.ui.screens.onboarding

import core.AppState

/**
 * Picks loginState out of AppState so WelcomeBack can select it.
 */
object LoginStateSelector : (AppState) -> (LoginState) {
    override fun invoke(state: AppState): LoginState {
        return state.loginState
    }
}
