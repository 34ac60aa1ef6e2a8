package onboarding

import core.AppState

/** Selects the password-restarted state from AppState. */
private object SelectPasswordRestarted : (AppState) -> Any? {
    /**
     * Reads passwordRestarted directly; no side effects and nothing cached.
     */
    override fun invoke(appState: AppState): Any? = appState.passwordRestarted
}
