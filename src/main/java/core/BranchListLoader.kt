/*
 * Loads a shop's branch list over HTTP and turns the reply into an Outcome. fetchBranches sends a
 * GET request, parses the body as JSON, logs it and checks for an unauthorized reply. It then maps
 * the array with BranchParser or builds an ApiError. Exceptions other than cancellation are
 * classified, reported and wrapped with the calling coroutine's message. parseOpenHours reads one
 * opening-hours entry.
 */
package core

import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.Outcome.Failure
import app.atom.GetRequest
import app.atom.ApiError.IoError
import app.atom.JsonExtractors
import app.atom.JsonNode
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.ApiError.NoConnectionError
import app.atom.Outcome
import app.atom.ApiError.ServerError
import app.atom.ApiError.BadResponse
import app.atom.Outcome.Success
import app.atom.ApiError.TimeoutError
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import json.builder.RequestHeaders
import api.UrlBuilder
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

object BranchListLoader {
    suspend fun fetchBranches(client: OkHttpClient, props: BranchesFilter): Outcome<ErrorWithMsg, List<BranchM>> {
        // With shopID 5 and a city with id 3, this gives
        // branch/list/?shopId=5&cityId=3&limit=10000; without a city, the cityId part is left out.
        val url = UrlBuilder.build("branch/list/?shopId=" + props.shopID.value + (props.city?.let { "&cityId=" + it.id } ?: "") + "&limit=10000")
        val request = NetworkUtils.buildRequest(url, RequestHeaders.defaultHeaders(), GetRequest)
        // Declared outside the try so the catch can attach any status, headers and body received
        // before the failure.
        var response: Response? = null
        var body: String? = null
        // The try yields the ApiError to wrap; only the success path returns directly.
        val failure = try {
            response = NetworkUtils.awaitCall(client.newCall(request))
            body = response!!.body!!.string()

            val statusCode = response.code
            val json = JsonRootNode(JsonParser.parseString(body))
            val error = NetworkUtils.parseError(json, statusCode)
            // Logging and the unauthorized check run for every parsed reply, before it is
            // classified.
            NetworkUtils.logGrafanaResponse(request, response, body)
            NetworkUtils.handleUnauthorized(response.request, response)

            // An error code parsed from the JSON that falls outside 200..299 takes precedence over
            // the HTTP status.
            if (error.code !in 200..299) {
                val serverError = ServerError(error.code, error.status, error.message ?: "")
                ErrorReporter.logError(serverError)
                serverError
            } else if (statusCode == 200 || statusCode == 201) {
                return Success(JsonExtractors.mapArray(json, BranchParser))
            } else {
                val serverError = ServerError(statusCode, "", "")
                ErrorReporter.logError(serverError)
                serverError
            }
        } catch (exception: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a
            // failure.
            if (exception is CancellationException) throw exception

            // SocketTimeoutException is an IOException, so it is matched first. A body that is not
            // JSON, or a missing response or body, falls through to BadResponse.
            val error = when (exception) {
                is SocketTimeoutException -> {
                    TimeoutError(exception.message ?: "")
                }
                is IOException -> {
                    // An unknown host or a refused connection counts as no connection; other I/O
                    // errors keep the request details.
                    if (exception is UnknownHostException || exception is ConnectException) {
                        NoConnectionError(exception.message ?: "")
                    } else {
                        // Missing response data becomes status 0, empty headers and the text null.
                        IoError(request.url.toString(),
                                response?.code ?: 0,
                                response?.headers ?: Headers.headersOf(),
                                body ?: "null",
                                exception.toString())
                    }
                }
                else -> {
                    BadResponse(request.url.toString(),
                            response?.code ?: 0,
                            response?.headers ?: Headers.headersOf(),
                            body ?: "null",
                            exception.toString())
                }
            }
            ErrorReporter.logError(error)
            NetworkUtils.logGrafanaError(request, response, body, error)
            error
        }
        // Every failure is tagged with the message of the calling coroutine
        return Failure(ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, failure))
    }

    fun parseOpenHours(
        index: Int,
        json: JsonNode
    ): OpenHourOfDay? {
        val day = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "day"))?.ifBlank { null }
        val from = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "from"))?.ifBlank { null }
        val to = JsonExtractors.asStringOrNull(JsonExtractors.child(json, "to"))?.ifBlank { null }
        // Blank strings count as missing, and an entry lacking day, from or to yields null.
        if (day == null || from == null || to == null) return null
        // The zero-based index becomes one-based, so index 0 gives 1.
        return OpenHourOfDay(index + 1, day, from, to)
    }
}
