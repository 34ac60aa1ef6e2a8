/*
 * Stateless selector object that returns the session part of any AppState.
 */
package components

import core.AppState
import core.SessionState

object SessionSelector : (AppState) -> SessionState {
    override fun invoke(appState: AppState): SessionState = appState.session
}
