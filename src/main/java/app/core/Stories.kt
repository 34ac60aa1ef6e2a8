/*
 * Turns stories events into updates of a StateAtom<AppState> and, for loading and closing, into
 * network calls. Open, the shop-recommendation events and AddLeafletAsSeen only apply a reducer.
 * Load either hands the stories lens to loadOrUpdate or shows cached stories and then fetches
 * more, excluding the shop IDs already held. Close applies the story history, then handleClose
 * sends the seen leaflet IDs and, on success, applies StoriesClosedAction and passes a forced Load
 * to AppGlobals.checkNotFull. Both request helpers treat status 200 or 201 as success and turn any
 * other status into a logged ServerError failure.
 */
package app.core

import app.atom.ErrorWithMsg
import app.core.AddLeafletAsSeenReducer
import actions.CategoryResource
import app.actions.DealsActionLambda
import app.actions.EmptyStoriesAction
import app.actions.ParseStoryFunction
import app.actions.SeenStoriesAction
import app.actions.SeenStoriesRequestBody
import app.actions.ShopsRecommendationAction
import app.actions.ShopsRecommendationResetAction
import app.actions.ShopsRecommendationShownAction
import app.actions.Story
import app.actions.StoriesClosedAction
import app.actions.StoriesFilter
import app.actions.StoriesListAction
import app.actions.StoryUpdateLambda
import app.actions.StoriesLoadLambda
import app.atom.ApiError
import app.atom.ErrorReporter
import app.atom.GetRequest
import app.atom.JsonExtractors
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.execute
import app.atom.loadOrUpdate
import app.atom.timedValueOrNull
import app.atom.update
import app.events.AppGlobals
import core.AppState
import optics.lens
import core.model.LeafletID
import core.model.ShopID
import okhttp3.OkHttpClient
import json.builder.RequestHeaders
import timber.log.Timber
import api.UrlBuilder
import android.annotation.SuppressLint

@SuppressLint("BinaryOperationInTimber")
suspend fun StateAtom<AppState>.handleEvent(client: OkHttpClient, event: StoriesE) =
    when (event) {
        is StoriesE.Open -> update(OpenStoriesAction(event))
        is StoriesE.Close -> {
            // The recommendation update runs first, then the history update, then the network call
            // in handleClose.
            update(ShopsRecommendationAction)
            // Runs only when storiesHistory has entries, with that history bound as this@run; the
            // lambda's result is cast back to AppState.
            value.storiesHistory.run { if(isNotEmpty()) update { StoryUpdateLambda(this@run).invoke(this) as AppState } }
            handleClose(client)
        }
        is StoriesE.AddLeafletAsSeen -> {
            update(AddLeafletAsSeenReducer(event))
        }
        is StoriesE.ShopsRecommendationShown -> {
            update(ShopsRecommendationShownAction)
        }
        StoriesE.ShopsRecommendationShownReset -> {
            update(ShopsRecommendationResetAction)
        }

        is StoriesE.Load -> {
            // A forced refresh skips the cached-list display and the exclusion list, and lets
            // loadOrUpdate fill stories through the lens with StoriesLoadLambda.
            if (event.forceRefresh) {
                loadOrUpdate(this, lens({ it.stories }, { s, v -> s.copy(stories = v) }),
                    null,
                    StoriesLoadLambda(store = this, client = client, page = event.limit)
                )
            } else {
                // Show the cached stories (or the empty state) before fetching fresh ones.
                if (value.stories.timedValueOrNull() == null) update(EmptyStoriesAction)
                else value.stories.timedValueOrNull()?.run {
                    update(StoriesListAction(this))
                }

                // With cached stories whose ids are 3 and 7, the fetch excludes those two; with no
                // cache the list is empty.
                val excludeShopsIds = value.stories.timedValueOrNull()?.map { it.id } ?: emptyList()
                val filterStoriesReq = StoriesFilter(value.countryID, value.currentCity)
                when (val outcome = fetchStories(client= client, params = filterStoriesReq, limit = event.limit, excludeShopIds = excludeShopsIds)) {
                    is Outcome.Success -> update(DealsActionLambda(update = this, response = outcome.value))
                    is Outcome.Failure -> update(CategoryResource(error = outcome.value))
                }
            }
            // Runs after either branch, so whatever stories are now held are passed to
            // SeenStoriesAction.
            value.stories.timedValueOrNull()?.run { update(SeenStoriesAction(this)) }
        }
    }

suspend fun StateAtom<AppState>.handleClose(client: OkHttpClient) {
    val leafletSeen = value.storiesHistory.toList()

    val markTallerioSeenReq = leafletSeen.toList()

    // An empty history sends no request, and no close action or reload follows.
    if (markTallerioSeenReq.isEmpty()) return

    // Read but not sent with the request.
    val countryID = value.countryID

    // Only the outcome's type is checked, and a failure only logs and leaves state as it is.
    when (markTallerioSeen( client = client, params = markTallerioSeenReq)) {
        is Outcome.Success -> {
            Timber.d("StoriesV2E.Close: Success")
            update(StoriesClosedAction)
            AppGlobals.checkNotFull(msg = StoriesE.Load(forceRefresh = true))
        }
        is Outcome.Failure -> {
            Timber.d("StoriesV2E.Close: Error")
        }
    }
}


suspend fun fetchStories(client: OkHttpClient, params: StoriesFilter, limit: Int, excludeShopIds: List<ShopID>): Outcome<ErrorWithMsg, List<Story>> {
    val cityId = UrlBuilder.queryParam("&cityId", params.city?.id)
    // An empty exclusion list passes null to queryParam instead of an empty joined string;
    // otherwise IDs are comma-joined, such as 3,7.
    val excludesShopsParams = excludeShopIds.map { it.value }.joinToString(",").run { UrlBuilder.queryParam("&excludeShops", if (excludeShopIds.isEmpty()) null else this) }
    val request = NetworkUtils.buildRequest(
        url = UrlBuilder.build("leaflet/stories/?limit=$limit$cityId$excludesShopsParams"),
        headers = RequestHeaders.defaultHeaders(),
        method = GetRequest
    )
    // The callback gets the parsed root and the HTTP status code c.
    return request.execute(client) { root, c ->
        if (c == 200 || c == 201) {
            // Each element of the root array is parsed into a Story by ParseStoryFunction.
            JsonExtractors.mapArray(root) {
                ParseStoryFunction.INSTANCE(this)
            }.let { Outcome.Success(it) }
        } else
            ApiError.ServerError(c, "", "").let {
                ErrorReporter.logError(it)
                Outcome.Failure(it)
            }
    }
}

suspend fun markTallerioSeen(client: OkHttpClient, params: List<LeafletID>): Outcome<ErrorWithMsg, Unit> {
    val request = NetworkUtils.newRequest(
        url = UrlBuilder.build("leaflet/seen/"),
        headers = RequestHeaders.defaultHeaders(),
        body = params.run(::SeenStoriesRequestBody)
    )
    return request.execute(client) { root, c ->
        if (c == 200 || c == 201) {
            // The response body is ignored, so only the status code decides the outcome.
            Outcome.Success(Unit)
        } else
            ApiError.ServerError(c, "", "").let {
                ErrorReporter.logError(it)
                Outcome.Failure(it)
            }
    }
}
