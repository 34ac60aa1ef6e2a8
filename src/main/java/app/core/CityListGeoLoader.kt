/*
 * Requests the city list for a longitude and latitude from the city/list-geo endpoint over OkHttp,
 * and turns the JSON reply into a CityListGeo. loadCityListGeo builds and awaits the GET, logs the
 * response, sorts status codes and thrown exceptions into ApiError kinds, and reports each
 * failure. It then attaches the CoroutineMsg message from the caller's coroutine context to any
 * failure. parseCityListGeo maps each entry of the resolved JSON object to a CityID.
 */
package app.core

import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonExtractors
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import core.CityID
import core.CityLocationData
import json.builder.RequestHeaders
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import api.UrlBuilder

/**
 * Suspends until the call completes. Callers that can get a Failure must run with a CoroutineMsg
 * in their coroutine context.
 */
suspend fun loadCityListGeo(
    client: OkHttpClient,
    data: LocationData
): Outcome<ErrorWithMsg, CityListGeo> {
    val url = UrlBuilder.build("city/list-geo/?lon=${data.longitude}&lat=${data.latitude}")

    val request = NetworkUtils.buildRequest(
        url,
        RequestHeaders.defaultHeaders(),
        GetRequest
    )

    // These are declared outside the try so the catch branch can report what was received before
    // the failure. If the call itself throws, they stay null and the error carries code 0, empty
    // headers and the text "null".
    var currentResponse: Response? = null
    var currentString: String? = null

    val outcome = try {
        val call = client.newCall(request)
        val response = NetworkUtils.awaitCall(call)
        currentResponse = response
        val dataAsString = response.body!!.string()
        currentString = dataAsString
        val code = response.code

        // A body that is not JSON throws a non-IO exception here. It ends up as BadResponse with
        // the raw body already captured in currentString.
        val rawResponse = JsonParser.parseString(dataAsString)
        val dataAsJson = JsonRootNode(rawResponse)
        val errorResponse = NetworkUtils.parseError(dataAsJson, code)
        NetworkUtils.logGrafanaResponse(request, response, dataAsString)

        NetworkUtils.handleUnauthorized(response.request, response)

        // The branch is chosen by the code that parseError derives. Only after that is the raw
        // HTTP code checked: a derived 200 with HTTP 204 gives ServerError(204, "", "").
        if (errorResponse.code in 200..299) {
            // Only 200 and 201 count as success; any other 2xx code is reported as a server error.
            if (code != 200 && code != 201) {
                val error = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            } else {
                val cityListGeo = parseCityListGeo(dataAsJson)
                Outcome.Success(cityListGeo)
            }
        } else {
            val statusFromServerError = errorResponse.status
            // A missing server message becomes an empty string.
            val message = errorResponse.message ?: ""
            val error = ApiError.ServerError(errorResponse.code, statusFromServerError, message)
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so a cancelled coroutine is not logged or returned as a network
        // failure.
        if (e is CancellationException) throw e
        val error = when (e) {
            is SocketTimeoutException -> {
                ApiError.TimeoutError(e.message ?: "")
            }

            is IOException -> {
                // DNS and connection-refused failures count as having no connection. Any other IO
                // failure keeps the request details.
                if (e is UnknownHostException || e is ConnectException) {
                    ApiError.NoConnectionError(e.message ?: "")
                } else {
                    ApiError.IoError(
                        request.url.toString(),
                        currentResponse?.code ?: 0,
                        currentResponse?.headers ?: Headers.headersOf(),
                        currentString ?: "null",
                        e.toString()
                    )
                }
            }

            else -> {
                ApiError.BadResponse(
                    request.url.toString(),
                    currentResponse?.code ?: 0,
                    currentResponse?.headers ?: Headers.headersOf(),
                    currentString ?: "null",
                    e.toString()
                )
            }
        }
        ErrorReporter.logError(error)
        NetworkUtils.logGrafanaError(request, currentResponse, currentString, error)
        Outcome.Failure(error)
    }

    // The context message is read only after the outcome is built. It is used only to wrap
    // failures.
    val cm = coroutineContext[CoroutineMsg.Key]?.msg

    return when (outcome) {
        is Outcome.Success -> {
            Outcome.Success(outcome.value)
        }

        is Outcome.Failure -> {
            // With no CoroutineMsg in the context, this !! throws instead of returning a Failure.
            Outcome.Failure(ErrorWithMsg(cm!!, outcome.value))
        }
    }
}

/**
 * If resolving the root fails or is not a JSON object, no entries are read and the result holds an
 * empty list. Entry keys are ignored; only the values are read.
 */
fun parseCityListGeo(json: JsonRootNode): CityListGeo {
    val pairs = try {
        JsonExtractors.resolve(json).asJsonObject.entrySet()
    } catch (e: Exception) {
        setOf()
    }
    return CityListGeo(
        pairs.map { element: Map.Entry<String, JsonElement> ->
            CityID(
                id = JsonExtractors.asString(
                    JsonExtractors.fromElement(
                        element.value,
                        "id"
                    )
                ),
                name = JsonExtractors.asString(
                    JsonExtractors.fromElement(
                        element.value,
                        "name"
                    )
                ),
                location = run {
                    val location = JsonExtractors.fromElement(
                        element.value,
                        "location"
                    )
                    val lat = JsonExtractors.asDoubleOrNull(
                        JsonExtractors.child(
                            location,
                            "lat"
                        )
                    )
                    val lon = JsonExtractors.asDoubleOrNull(
                        JsonExtractors.child(
                            location,
                            "lon"
                        )
                    )

                    // The location is set only when both lat and lon read as doubles. For example,
                    // lat 52.5 with lon missing gives null.
                    if (lat != null && lon != null) {
                        CityLocationData(
                            latitude = lat,
                            longitude = lon
                        )
                    } else {
                        null
                    }
                },
                distance = JsonExtractors.asFloatOrNull(
                    JsonExtractors.fromElement(element.value, "distance")
                )
            )
        }
    )
}
