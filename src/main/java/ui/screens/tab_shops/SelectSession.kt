/*
 * Selector that returns the session held in app state.
 */
package ui.screens.tab_shops

import core.AppState
import core.SessionState

object SelectSession : (AppState) -> SessionState {
    override fun invoke(state: AppState): SessionState {
        return state.session
    }
}
