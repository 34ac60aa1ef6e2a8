package app.actions

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateStore as StateHolder
import app.core.fetchStories
import core.AppState

// loads the stories for the country and city currently in the state
class StoriesLoadLambda(
    val store: StateHolder<AppState>,
    val client: okhttp3.OkHttpClient,
    val page: Int
) : suspend () -> Outcome<ErrorWithMsg, List<Story>> {
    override suspend fun invoke(): Outcome<ErrorWithMsg, List<Story>> {
        // Country and city are read when the loader runs, not when it is built.
        val filter = StoriesFilter(store.value.countryID, store.value.currentCity)
        return fetchStories(client, filter, page, listOf())
    }
}
