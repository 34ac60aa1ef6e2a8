package actions

import app.atom.ErrorWithMsg
import app.atom.Failure
import core.AppState

/**
 * The stories fetch failed: with no cached stories the slot holds the [error]; cached stories stay
 * shown.
 */
class CategoryResource(private val error: ErrorWithMsg) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        if (state.stories is app.atom.Content<*>) state else state.copy(stories = Failure(error, null))
}
