/*
 * Picks the stories result out of the app state; the companion keeps one shared instance for
 * callers to reuse.
 */
package ui

import app.actions.Story
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState

class StoriesSelector : (AppState) -> TypedBase<ErrorWithMsg, List<Story>>? {
    override fun invoke(state: AppState) = state.stories

    companion object {
        val STORIES_SELECTOR: StoriesSelector = StoriesSelector()
    }
}
