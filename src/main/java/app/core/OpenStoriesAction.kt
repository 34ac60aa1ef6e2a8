package app.core

import core.AppState

/** Opens the stories at the event's story. */
class OpenStoriesAction(private val event: StoriesE.Open) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(storiesShop = event.story)
}
