/*
 * Fetches the category list over HTTP and turns it into an Outcome that holds either parsed
 * Categories or an error tagged with a coroutine message. loadCategories builds a GET request,
 * awaits it and logs the response. It then picks success or a typed ApiError from the parsed error
 * code and the HTTP status, and it turns thrown exceptions into ApiError kinds too.
 * parseCategories maps the JSON's categories and events arrays. refreshCategories hands loading to
 * loadOrUpdate through LoadCategoriesLambda, with a one-day maximum age.
 */
package core

import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonExtractors
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateStore
import app.atom.loadOrUpdate
import com.google.gson.JsonParser
import core.model.CategoriesAndEvents
import json.builder.RequestHeaders
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import lens.categoriesProperty
import api.UrlBuilder
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response

object CategoryFetcher {

    suspend fun loadCategories(client: OkHttpClient): Outcome<ErrorWithMsg, Categories> {
        val request = NetworkUtils.buildRequest(
            UrlBuilder.build("category/list/?isFavorite="),
            RequestHeaders.defaultHeaders(),
            GetRequest
        )

        // These are declared outside the try so the catch branch can report the status, headers
        // and body received before a failure; null means nothing had arrived yet.
        var httpResponse: Response? = null
        var responseBody: String? = null

        val outcome = try {
            val call = client.newCall(request)
            val response = NetworkUtils.awaitCall(call)
            httpResponse = response
            responseBody = response.body!!.string()
            val code = response.code
            val parsed = JsonRootNode(JsonParser.parseString(responseBody))
            val errorResult = NetworkUtils.parseError(parsed, code)

            NetworkUtils.logGrafanaResponse(request, response, responseBody)
            NetworkUtils.handleUnauthorized(response.request, response)

            // The parsed error code decides first, and within 2xx only 200 and 201 are parsed, so
            // a 204, for example, becomes a ServerError with an empty status and message.
            if (errorResult.code in 200..299) {
                if (code == 200 || code == 201) {
                    Outcome.Success(parseCategories(parsed))
                } else {
                    val err = ApiError.ServerError(
                        code = code,
                        status = "",
                        message = ""
                    )
                    ErrorReporter.logError(err)
                    Outcome.Failure(err)
                }
            } else {
                val err = ApiError.ServerError(
                    code = errorResult.code,
                    status = errorResult.status,
                    message = errorResult.message ?: ""
                )
                ErrorReporter.logError(err)
                Outcome.Failure(err)
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // network error.
            if (ex is CancellationException) throw ex

            // SocketTimeoutException is matched before IOException, its superclass. An unknown
            // host or a refused connection counts as no connection. Other IO and parse failures
            // carry the url, status, headers and body, with 0 and empty headers if no response
            // arrived.
            val err = when (ex) {
                is SocketTimeoutException -> ApiError.TimeoutError(ex.message ?: "")
                is IOException -> {
                    if (ex is UnknownHostException || ex is ConnectException) {
                        ApiError.NoConnectionError(ex.message ?: "")
                    } else {
                        ApiError.IoError(
                            request.url.toString(),
                            httpResponse?.code ?: 0,
                            httpResponse?.headers ?: Headers.headersOf(),
                            responseBody ?: "null",
                            ex.toString()
                        )
                    }
                }
                else -> ApiError.BadResponse(
                    request.url.toString(),
                    httpResponse?.code ?: 0,
                    httpResponse?.headers ?: Headers.headersOf(),
                    responseBody ?: "null",
                    ex.toString()
                )
            }
            ErrorReporter.logError(err)
            NetworkUtils.logGrafanaError(request, httpResponse, responseBody, err)
            Outcome.Failure(err)
        }

        if (outcome is Outcome.Failure) {
            // The calling coroutine context must hold a CoroutineMsg with a non-null msg,
            // otherwise the !! throws.
            val msg = coroutineContext[CoroutineMsg]?.msg!!
            return Outcome.Failure(ErrorWithMsg(msg, outcome.value))
        }
        return outcome as Outcome.Success
    }

    suspend fun refreshCategories(store: StateStore<AppState>, client: OkHttpClient) {
        // 86400000 ms is 24 hours, the age limit passed to loadOrUpdate.
        loadOrUpdate<Categories>(
            store = store,
            lens = categoriesProperty(),
            maxAgeMillis = 86400000L,
            block = LoadCategoriesLambda(client, store)::invoke
        )
    }

    /**
     * Each array goes through its own element parser, and the intermediate CategoriesAndEvents is
     * copied field by field into Categories.
     */
    fun parseCategories(root: JsonRootNode): Categories {
        val result = CategoriesAndEvents(
            categories = JsonExtractors.mapArray(JsonExtractors.child(root, "categories"), ParseCategoryFunction.parseCategoryFunction()),
            events = JsonExtractors.mapArray(JsonExtractors.child(root, "events"), EventItemParser.parser)
        )

        return Categories(result.categories, result.events)
    }
}
