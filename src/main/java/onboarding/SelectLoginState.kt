package onboarding

import core.AppState

/** Selects the login state from AppState. */
private object SelectLoginState : (AppState) -> Any? {
    /**
     * Reads loginState directly; no side effects and nothing cached.
     */
    override fun invoke(appState: AppState): Any? = appState.loginState
}
