/*
 * Reducer that appends the id of an AddLeafletAsSeen event to storiesHistory; other event subtypes
 * fail the cast.
 */
package app.core

import core.AppState

class AddLeafletAsSeenReducer(
    val event: StoriesE
) : (AppState) -> AppState {
    override fun invoke(prevState: AppState): AppState {
        return prevState.copy(
            storiesHistory = prevState.storiesHistory + (event as StoriesE.AddLeafletAsSeen).id
        )
    }
}
