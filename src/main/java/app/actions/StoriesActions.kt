package app.actions

import app.atom.Content
import app.atom.IdleResult
import app.atom.timedValueOrNull
import core.AppState

/*
 * Store updates of the stories handler (app/core/Stories.kt handleEvent).
 */

/** Nothing cached yet: the stories are loading. */
object EmptyStoriesAction : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(stories = IdleResult)
}

/** Shows the cached [stories] while fresh ones are fetched. */
class StoriesListAction(private val stories: List<Story>) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(stories = Content(stories))
}

/**
 * The fetched stories (of shops not cached yet, as the fetch excludes those) join the cached ones.
 * [update] is the store the handler runs on.
 */
class DealsActionLambda(private val update: Any?, private val response: List<Story>) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState {
        val cached = state.stories.timedValueOrNull() ?: emptyList()
        // A shop already in the row (a load that ran at the same time brought it) is not added again.
        val added = response.filter { story -> cached.none { it.id == story.id } }
        return state.copy(stories = Content(cached + added, null, System.currentTimeMillis()))
    }
}

/** Closing the stories closes the open story. */
object ShopsRecommendationAction : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(storiesShop = null)
}

/** The shop recommendation page of the stories was shown in this session. */
object ShopsRecommendationShownAction : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(storiesHistoryRestartedInSession = true)
}

/** The shop recommendation page may be shown again. */
object ShopsRecommendationResetAction : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(storiesHistoryRestartedInSession = false)
}

/** The server took the seen leaflets: the local history of seen leaflets starts anew. */
object StoriesClosedAction : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(storiesHistory = emptySet())
}
