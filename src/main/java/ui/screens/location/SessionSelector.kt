/*
 * Picks the session out of the store, so the save action can tell whether a user is logged in.
 */
package ui.screens.location

import core.AppState
import core.SessionState

object SessionSelector : (AppState) -> SessionState {
    override fun invoke(appState: AppState): SessionState = appState.session
}
