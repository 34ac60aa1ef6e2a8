/*
 * Loads the user's shop ids from the server and stores them in app state. loadFavourites and
 * loadUser each send one request, parse the JSON body, log it, run the unauthorized check and
 * return an Outcome. Failures are ApiError values wrapped with the calling coroutine's message,
 * and cancellation is rethrown rather than returned. handleUserEvent dispatches UserE events: Load
 * goes through the generic load helper, while LoadUserLocality calls loadUser directly and writes
 * the user field. Both do nothing while the session is Unlogged.
 */
package core

import app.atom.Content
import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonExtractors
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.load
import app.atom.mapError
import app.atom.update
import com.google.gson.JsonParser
import lens.userProperty
import json.builder.RequestHeaders
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.RequestBody
import timber.log.Timber
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * GETs shop/favourites/ and returns a User holding the shop ids that ShopIdParser reads from the
 * root array, with null results dropped. On failure the coroutine context must hold a CoroutineMsg
 * with a non-null msg, since the final mapError reads it with !!.
 */
internal suspend fun loadFavourites(client: OkHttpClient): Outcome<ErrorWithMsg, User> {
    val addr = UrlBuilder.build("shop/favourites/")
    val h = RequestHeaders.defaultHeaders()
    val req = NetworkUtils.buildRequest(addr, h, GetRequest)
    // These are declared outside the try so the catch branches can still report any status,
    // headers and body that arrived before the failure.
    var res: Response? = null
    var body_s: String? = null

    val outcome: Outcome<ApiError, User> = try {
        res = NetworkUtils.awaitCall(client.newCall(req))
        // A missing body throws NullPointerException, and invalid JSON throws from parseString.
        // Neither is an IOException, so both end in the BadResponse branch.
        body_s = res!!.body!!.string()
        val httpStatus = res!!.code
        val body_j = JsonParser.parseString(body_s)
        val body_root = JsonRootNode(body_j)
        // extract apiError
        val apiError = NetworkUtils.parseError(body_root, httpStatus)
        // Logging and the unauthorized check run before the status decision, so they happen on
        // failures too.
        NetworkUtils.logGrafanaResponse(req=req, res=res, body=body_s)
        // handle unauthorized
        NetworkUtils.handleUnauthorized(res!!.request, res!!)

        // Both checks must pass. For example, HTTP 204 with a 2xx code in the body still fails as
        // ServerError(204, "", "").
        if (apiError.code in 200..299) {
            if (httpStatus == 200 || httpStatus == 201) {
                val arr = JsonExtractors.mapArray(body_root, ShopIdParser).filterNotNull()
                val list = arr.toMutableList()
                Outcome.Success(User(list))
            } else {
                val err1 = ApiError.ServerError(httpStatus, "", "")
                ErrorReporter.logError(err1)
                Outcome.Failure(err1)
            }
        } else {
            // Here the body's own code, status and message are reported, not the HTTP status.
            val err1 = ApiError.ServerError(apiError.code, apiError.status, apiError.message ?: "")
            ErrorReporter.logError(err1)
            Outcome.Failure(err1)
        }
    } catch (e: Exception) {
        // SocketTimeoutException is itself an IOException, so its branch must stay above the
        // IOException branch to yield TimeoutError.
        when (e) {
            is CancellationException -> {
                // Rethrown so the coroutine stops instead of returning a failure Outcome.
                throw e
            }
            is SocketTimeoutException -> {
                val err1 = ApiError.TimeoutError(e.message ?: "")
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=body_s, err=err1)
                Outcome.Failure(err1)
            }
            is IOException -> {
                val err1 = when (e) {
                    // check exception subclasses first
                    is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
                    else -> ApiError.IoError(req.url.toString(), res?.code ?: 0, res?.headers ?: Headers.headersOf(), body_s ?: "null", e.toString())
                }
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=body_s, err=err1)
                Outcome.Failure(err1)
            }
            else -> {
                // If no response arrived, 0, empty headers and the text null are used.
                val err1 = ApiError.BadResponse(req.url.toString(), res?.code ?: 0, res?.headers ?: Headers.headersOf(), body_s ?: "null", e.toString())
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=body_s, err=err1)
                Outcome.Failure(err1)
            }
        }
    }

    // failures carry the message of the calling coroutine
    return outcome.mapError{ errMsg -> ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, errMsg) }
}

/**
 * Same flow as loadFavourites, but it sends an empty body and reads the array under the "subs"
 * child; each sub names its shop_id, so ShopIdParser reads them too.
 */
internal suspend fun loadUser(client: OkHttpClient, uuid: String, userID: Int): Outcome<ErrorWithMsg, User> {
    val addr = UrlBuilder.build("user/?UUID=$uuid&userId=$userID")
    val h = RequestHeaders.defaultHeaders()
    // The body is empty with no media type, so UUID and userId travel only in the query string.
    val body = "".toRequestBody(null)
    val req = NetworkUtils.newRequest(addr, h, body)
    var res: Response? = null
    var s: String? = null

    val outcome: Outcome<ApiError, User> = try {
        res = NetworkUtils.awaitCall(client.newCall(req))
        s = res!!.body!!.string()
        val httpStatus = res!!.code
        val body_j = JsonParser.parseString(s)
        val body_root = JsonRootNode(body_j)
        // extract apiError
        val apiError = NetworkUtils.parseError(body_root, httpStatus)
        NetworkUtils.logGrafanaResponse(req = req, res = res, body = s)
        // handle unauthorized
        NetworkUtils.handleUnauthorized(res!!.request, res!!)

        if (apiError.code in 200..299) {
            if (httpStatus == 200 || httpStatus == 201) {
                // Only the subs child is mapped. Entries that ShopIdParser maps to null are
                // dropped, so the list may be shorter than subs.
                val subs = JsonExtractors.child(body_root, "subs")
                val arr = JsonExtractors.mapArray(subs, ShopIdParser).filterNotNull()
                val list = arr.toMutableList()
                Outcome.Success(User(list))
            } else {
                val err1 = ApiError.ServerError(httpStatus, "", "")
                ErrorReporter.logError(err1)
                Outcome.Failure(err1)
            }
        } else {
            val err1 = ApiError.ServerError(apiError.code, apiError.status, apiError.message ?: "")
            ErrorReporter.logError(err1)
            Outcome.Failure(err1)
        }
    } catch (e: Exception) {
        when (e) {
            is CancellationException -> {
                throw e
            }
            is SocketTimeoutException -> {
                val err1 = ApiError.TimeoutError(e.message ?: "")
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=s, err=err1)
                Outcome.Failure(err1)
            }
            is IOException -> {
                val err1 = when (e) {
                    // check exception subclasses first
                    is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
                    else -> ApiError.IoError(req.url.toString(), res?.code ?: 0, res?.headers ?: Headers.headersOf(), s ?: "null", e.toString())
                }
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=s, err=err1)
                Outcome.Failure(err1)
            }
            else -> {
                val err1 = ApiError.BadResponse(req.url.toString(), res?.code ?: 0, res?.headers ?: Headers.headersOf(), s ?: "null", e.toString())
                ErrorReporter.logError(err1)
                NetworkUtils.logGrafanaError(req=req, res=res, body=s, err=err1)
                Outcome.Failure(err1)
            }
        }
    }

    // failures carry the message of the calling coroutine
    return outcome.mapError{ errMsg -> ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, errMsg) }
}

/**
 * Each branch reads the session from the store at the moment it is handled.
 */
internal suspend fun handleUserEvent(store: StateAtom<AppState>, client: OkHttpClient, e: UserE) {
    when(e) {
        is UserE.Load -> {
            when (val sessionState = store.value.session) {
                is SessionState.Logged -> {
                    val session = sessionState.session
                    // 3_600_000 ms is one hour. What load does with it is decided there.
                    val duration = 3_600_000L

                    val step = UpdateUserStateStep(client, store, session)

                    // The step is passed as a function reference, not called, so load decides
                    // whether UpdateUserStateStep runs.
                    load(store, userProperty(), duration, step::invoke)
                }
                SessionState.Unlogged -> {
                }
            }
        }

        UserE.LoadUserLocality -> {
            when (val sessionState = store.value.session) {
                is SessionState.Logged -> {
                    val session = sessionState.session
                    val countryID = store.value.countryID
                    val uuid = store.value.uuid
                    val userID = session.userID.value

                    // This bypasses load and its duration, so it fetches every time the event is
                    // handled.
                    when (val outcome = loadUser(client, uuid, userID)) {
                        is Outcome.Failure -> {
                            // A failure is only logged, and the stored user stays unchanged.
                            Timber.e(outcome.value.error.describe())
                        }
                        is Outcome.Success -> {
                            // The whole user Content is replaced and stamped with the current time
                            // in milliseconds.
                            store.update { copy(user = Content(outcome.value, null, System.currentTimeMillis())) }
                        }
                    }
                }
                SessionState.Unlogged -> {}
            }
        }
    }
}
