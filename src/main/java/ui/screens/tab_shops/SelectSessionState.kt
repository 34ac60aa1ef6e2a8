/*
 * Selector that returns the session held in the given AppState.
 */
package ui.screens.tab_shops

import core.AppState
import core.SessionState

object SelectSessionState : Function1<AppState, SessionState> {
    override operator fun invoke(state: AppState): SessionState = state.session
}
