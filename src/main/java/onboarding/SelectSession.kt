package onboarding

import core.AppState

/** Selects the session from AppState. */
private object SelectSession : (AppState) -> Any? {
    /**
     * Reads session directly; no side effects and nothing cached.
     */
    override fun invoke(appState: AppState): Any? = appState.session
}
