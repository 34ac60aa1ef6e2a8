/*
 * Sends shop favourite changes to the server and applies their result to the app state. Both
 * request functions build a request to shop/favourites with the shop id as a query parameter and
 * await it. They log the response and sort the outcome into success or an ApiError. They report
 * every failure and wrap it with the calling coroutine's CoroutineMsg. updateShopLike picks one of
 * them by event kind and marks the shop as changing in the StateStore before the call; on success
 * it records the new state, changes the Firebase topic subscription and logs analytics, and on
 * failure it applies SeenStoriesAction.
 */
package core.shops

import app.actions.SeenStoriesAction
import api.UrlBuilder
import app.events.checkNotFull
import app.events.AppGlobals.analyticsContext as eventLogger
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.DeleteRequest
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.PutRequest
import app.atom.StateStore
import app.atom.awaitCall
import app.atom.buildRequest
import app.atom.handleUnauthorized
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.parseError
import app.atom.ErrorReporter.report
import app.atom.update
import app.atom.timedValueOrNull as valueOrNull
import com.seldavel.tallerio.LocData
import com.google.gson.JsonParser
import core.AppState
import core.FavoriteLeafletE
import core.FirebaseE
import core.MarkShopLiked
import core.MarkShopLiking
import core.MarkShopUnliked
import core.model.ShopID
import zalbeLor.FE
import zalbeLor.log
import kotlinx.coroutines.delay
import app.shops.ShopLike
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import json.builder.JsonRequestBody
import json.builder.RequestHeaders.defaultHeaders
import shopactions.MarkShopUnliking
import shopactions.ProductFormEvent
import shopactions.RetryTask
import shopactions.UnlikeCleanupTask
import timber.log.Timber
import ui.LeafletQuery
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Sends a DELETE with an empty body and no media type to remove the shop from favourites. It must
 * run in a coroutine whose context holds a CoroutineMsg, because the failure branch at the end
 * dereferences its msg with !!.
 */
suspend fun fetchShopFavourite(apiClient: OkHttpClient, shopId: ShopID): Outcome<ErrorWithMsg, Unit> {
    val request = buildRequest(
        UrlBuilder.build("shop/favourites/?shopIds=${shopId.value}"),
        defaultHeaders(),
        DeleteRequest("".toRequestBody(null))
    )
    // These are kept outside the try so the catch can put whatever was received into the error.
    // When the call itself failed they stay null, which the error shows as code 0 and body "null".
    var response: Response? = null
    var body: String? = null
    val result: Outcome<ApiError, Unit> = try {
        response = awaitCall(apiClient.newCall(request))
        body = response.body!!.string()
        val statusCode = response.code
        val print = parseError(JsonRootNode(JsonParser.parseString(body)), statusCode)
        logGrafanaResponse(request, response, body)
        handleUnauthorized(response.request, response)
        // Success needs both a parsed code in 200..299 and a raw status of exactly 200 or 201. For
        // example, a parsed 200 with a raw 204 still becomes ServerError(204, "", ""), while a
        // parsed 404 becomes a ServerError carrying the parsed status and message.
        if (print.code in 200 until 300) {
            if (statusCode == 200 || statusCode == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(statusCode, "", "")
                report(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(print.code, print.status, print.message ?: "")
            report(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown before the error is classified, so the coroutine's cancellation
        // still propagates instead of being reported as a failed request.
        if (e is CancellationException) {
            throw e
        }
        // SocketTimeoutException is itself an IOException, so it has to be tested first to become
        // TimeoutError. An unknown host or refused connection maps to NoConnectionError and other
        // I/O failures map to IoError. Anything else, such as a Gson parse exception or the
        // null-body assertion, maps to BadResponse.
        val error: ApiError = when (e) {
            is SocketTimeoutException -> {
                ApiError.TimeoutError(e.message ?: "")
            }
            is IOException -> {
                if (e is UnknownHostException || e is ConnectException) {
                    ApiError.NoConnectionError(e.message ?: "")
                } else {
                    ApiError.IoError(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), body ?: "null", e.toString())
                }
            }
            else -> {
                ApiError.BadResponse(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), body ?: "null", e.toString())
            }
        }
        report(error)
        logGrafanaError(request, response, body, error)
        Outcome.Failure(error)
    }
    // Failures carry the message of the calling coroutine
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * Adds the shop to favourites with a PUT carrying a JsonRequestBody. Its response handling, error
 * mapping and CoroutineMsg requirement match fetchShopFavourite.
 */
suspend fun addShopFavourite(apiClient: OkHttpClient, shopId: ShopID): Outcome<ErrorWithMsg, Unit> {
    val request = buildRequest(
        UrlBuilder.build("shop/favourites/?shopIds=${shopId.value}"),
        defaultHeaders(),
        PutRequest(JsonRequestBody())
    )
    var response: Response? = null
    var body: String? = null
    val result: Outcome<ApiError, Unit> = try {
        response = awaitCall(apiClient.newCall(request))
        body = response.body!!.string()
        val statusCode = response.code
        val print = parseError(JsonRootNode(JsonParser.parseString(body)), statusCode)
        logGrafanaResponse(request, response, body)
        handleUnauthorized(response.request, response)
        if (print.code in 200 until 300) {
            if (statusCode == 200 || statusCode == 201) {
                Outcome.Success(Unit)
            } else {
                val error = ApiError.ServerError(statusCode, "", "")
                report(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(print.code, print.status, print.message ?: "")
            report(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        val error: ApiError = when (e) {
            is SocketTimeoutException -> {
                ApiError.TimeoutError(e.message ?: "")
            }
            is IOException -> {
                if (e is UnknownHostException || e is ConnectException) {
                    ApiError.NoConnectionError(e.message ?: "")
                } else {
                    ApiError.IoError(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), body ?: "null", e.toString())
                }
            }
            else -> {
                ApiError.BadResponse(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), body ?: "null", e.toString())
            }
        }
        report(error)
        logGrafanaError(request, response, body, error)
        Outcome.Failure(error)
    }
    // Failures carry the message of the calling coroutine
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, result.value))
        is Outcome.Success -> result
    }
}

/**
 * The state updates come before and after the network call, so the shop shows as changing before
 * the request and is settled only after it returns.
 */
suspend fun updateShopLike(repository: StateStore<AppState>, apiClient: OkHttpClient, event: ShopLikeE) {
    when (event) {
        is ShopLikeE.Like -> {
            repository.update(MarkShopLiking(event, 2))
            Timber.d("updateShopLike: like shop state: ${event.id}")
            val result = addShopFavourite(apiClient, event.id)
            when (result) {
                is Outcome.Success -> {
                    Timber.d("updateShopLike: like shop Result.Success: ${event.id}")
                    repository.update(MarkShopLiked(event, 2))
                    checkNotFull(FirebaseE.SubscribeToTopic(event.id))
                    repository.update(ProductFormEvent(event, 0))
                    // The two-second pause runs only on success and holds back RetryTask and the
                    // analytics below.
                    delay(2000)
                }
                is Outcome.Failure -> {
                    // A failed like stops here, so no analytics event, RetryTask or favourites
                    // reload follows.
                    repository.update(SeenStoriesAction(event.id, 2))
                    return
                }
            }
            repository.update(RetryTask)
            // Analytics logging is skipped when no analytics context is available, and isNew falls
            // back to false when there is no session data.
            val context = eventLogger()
            context?.let {
                val isFresh = repository.value.session.sessionData()?.isNew ?: false
                it.log(FE.FollowShop(event.id, event.shopName, isFresh, event.location))
            }
            // Story placements log an extra StoryShopFollow event besides FollowShop; the two
            // blocks differ only in the placement value.
            if (event.location == FE.FollowShopLocation.StoriesAddFavoriteButton) {
                val logger = eventLogger()
                logger?.let {
                    // The original shop id is looked up in the cached shop list for the current
                    // country. It is null when that list has no value or does not contain the
                    // shop.
                    val originalShopId = repository.value.shops.get(ShopsFilter.forCountry(repository.value.countryID)).valueOrNull()?.firstOrNull { it.id == event.id }?.shopOriginID
                    val isFresh = repository.value.session.sessionData()?.isNew ?: false
                    it.log(FE.StoryShopFollow(event.id, originalShopId, FE.StoryFollowPlacement.StoriesAddFavoriteButton, isFresh))
                }
            }
            if (event.location == FE.FollowShopLocation.StoriesFavoriteRecommendation) {
                val logger = eventLogger()
                logger?.let {
                    val originalShopId = repository.value.shops.get(ShopsFilter.forCountry(repository.value.countryID)).valueOrNull()?.firstOrNull { it.id == event.id }?.shopOriginID
                    val isFresh = repository.value.session.sessionData()?.isNew ?: false
                    it.log(FE.StoryShopFollow(event.id, originalShopId, FE.StoryFollowPlacement.StoriesFavoriteRecommendation, isFresh))
                }
            }
            // Favourite tallerio are reloaded for the current country and city so the new
            // favourite shows up.
            checkNotFull(FavoriteLeafletE.LoadFavoriteTallerio(LeafletQuery.favoritesFilter(LeafletQuery.base, LocData(repository.value.countryID, repository.value.currentCity, null))))
        }
        is ShopLikeE.Dislike -> {
            // Unlike applies only SeenStoriesAction on failure. On success it logs UnfollowShop
            // only after the pause and UnlikeCleanupTask.
            repository.update(MarkShopUnliking(event, 0))
            val result = fetchShopFavourite(apiClient, event.id)
            when (result) {
                is Outcome.Success -> {
                    repository.update(MarkShopUnliked(event, 1))
                    checkNotFull(FirebaseE.UnsubscribeToTopic(event.id))
                    // Records this shop as the latest like interaction, with its flag false for
                    // the unlike.
                    repository.update { copy(shopLikedInteraction = ShopLike(event.id, event.shopName, false)) }
                    delay(2000)
                    repository.update(UnlikeCleanupTask)
                    val context = eventLogger()
                    context?.let {
                        it.log(FE.UnfollowShop(event.id, event.shopName, event.location))
                    }
                }
                is Outcome.Failure -> {
                    repository.update(SeenStoriesAction(event.id, 2))
                }
            }
        }
    }
}
