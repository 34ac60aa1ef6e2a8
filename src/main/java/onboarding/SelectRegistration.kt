package onboarding

import core.AppState

/** Selects the registration state from AppState. */
private object SelectRegistration : (AppState) -> Any? {
    /**
     * Reads registration directly; no side effects and nothing cached.
     */
    override fun invoke(appState: AppState): Any? = appState.registration
}
