/*
 * Selects the session from the app state.
 */
package ui.stories.components

import core.AppState

internal object SelectSession : (AppState) -> Any? {
    override fun invoke(state: AppState) = state.session
}
