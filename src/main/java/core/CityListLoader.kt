/*
 * Fetches a country's city list over HTTP and turns every outcome into an Outcome tagged with the
 * coroutine's message. It stores that Outcome in AppState through a lens keyed by country.
 * handleSetCity drives the flow: each event either refreshes the list, or refreshes it and then
 * copies the current city's coordinates from it. setCityLocation picks one of four updaters
 * depending on what the state holds. parseCityList builds the CityID entries that the location
 * step later searches.
 */
package core

import json.builder.RequestHeaders
import app.atom.ApiError
import app.atom.ApiError.BadResponse
import app.atom.ApiError.IoError
import app.atom.ApiError.NoConnectionError
import app.atom.ApiError.ServerError
import app.atom.ApiError.TimeoutError
import app.atom.CoroutineMsg as CoroutineMsgElement
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.StateStore as Scoped
import app.atom.asDoubleOrNull
import app.atom.asString
import app.atom.awaitCall
import app.atom.buildRequest
import app.atom.child
import app.atom.fromElement as child
import app.atom.mapError
import app.atom.child as field
import app.atom.handleUnauthorized
import app.atom.load
import app.atom.logError
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.timedValueOrNull as orNull
import app.atom.parseError
import app.atom.resolve
import app.atom.update
import app.atom.updateUnconditionally
import com.google.gson.JsonParser
import core.model.CountryID
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import optics.bindValue
import optics.mutablePropertyOf
import timber.log.Timber
import updaters.CityLocationUpdater
import updaters.SetCityUpdater
import api.UrlBuilder

/**
 * Any thrown exception is kept in throwable and classified after the try, so HTTP statuses, body
 * errors and transport failures all end in one ApiError path.
 */
suspend fun loadCityList(client: OkHttpClient, countryID: CountryID): Outcome<ErrorWithMsg, CityList> {
    val request = buildRequest(
        url = UrlBuilder.build("city/list/?countryId=${countryID.value}"),
        headers = RequestHeaders.defaultHeaders(),
        config = GetRequest,
    )
    var result: Outcome<ApiError, CityList>? = null
    var throwable: Throwable? = null

    var response: Response? = null
    var responseBody: String? = null
    try {
        response = awaitCall(client.newCall(request))
        val responseCode = response.code
        responseBody = response.body!!.string()

        val rootNode = JsonRootNode(JsonParser.parseString(responseBody))
        val error = parseError(rootNode, responseCode)

        logGrafanaResponse(request, response, responseBody)
        handleUnauthorized(response.request, response)

        // Success needs both a 2xx code from the parsed body error and an HTTP status of 200 or
        // 201. For example, a 204 with a 2xx body code becomes a ServerError with empty status and
        // message.
        if (error.code in 200 until 300) {
            result = when (responseCode) {
                200, 201 -> {
                    Outcome.Success(parseCityList(rootNode))
                }
                else -> {
                    val serverError = ServerError(responseCode, "", "")
                    logError(serverError)
                    Outcome.Failure(serverError)
                }
            }
        } else {
            val serverError = ServerError(
                code = error.code,
                status = error.status,
                message = error.message.orEmpty(),
            )
            logError(serverError)
            result = Outcome.Failure(serverError)
        }
    } catch (t: Exception) {
        throwable = t
    }

    // result stays null only when the try threw, whether while calling, reading or parsing.
    if (result == null) {
        // Rethrowing lets coroutine cancellation propagate instead of being reported as a failed
        // load.
        if (throwable is CancellationException) {
            throw throwable
        }
        // SocketTimeoutException, UnknownHostException and ConnectException are all IOException
        // subtypes, so they must be tested before the IoError branch. When no response arrived,
        // code 0, empty headers and the literal body "null" fill the error.
        val error = when (throwable) {
            is SocketTimeoutException -> TimeoutError(throwable.message.orEmpty())
            is UnknownHostException, is ConnectException -> NoConnectionError(throwable.message.orEmpty())
            is IOException -> IoError(
                request.url.toString(),
                response?.code ?: 0,
                response?.headers ?: Headers.headersOf(),
                responseBody ?: "null",
                throwable.toString(),
            )
            else -> BadResponse(
                request.url.toString(),
                response?.code ?: 0,
                response?.headers ?: Headers.headersOf(),
                responseBody ?: "null",
                throwable.toString(),
            )
        }
        logError(error)
        logGrafanaError(request, response, responseBody, error)
        result = Outcome.Failure(error)
    }

    // The coroutine context must carry a CoroutineMsg element with a non-null msg, or the !!
    // throws. Each failure is wrapped with that message, while successes pass through unchanged.
    return result.mapError { error -> ErrorWithMsg(coroutineContext[CoroutineMsgElement]?.msg!!, error) }
}

/**
 * A null countryId falls back to the stored country. The lens reads and writes that country's
 * entry in the cityList map, and the age limit passed is 2 × 60 × 60 × 1000 = 7,200,000 ms, two
 * hours.
 */
suspend fun refreshCityList(scope: Scoped<AppState>, client: OkHttpClient, countryId: CountryID?) {
    with(scope) {
        val state = value
        val country = countryId ?: state.countryID
        load(
            lens = mutablePropertyOf(AppState::cityList) { appState, cityList -> appState.copy(cityList = cityList) }
                .bindValue(country),
            maxAgeMillis = 2 * 60 * 60 * 1000L,
            block = { loadCityList(client, country) },
        )
    }
}

fun parseCityList(rootNode: JsonRootNode): CityList {
    // A payload that is not a JSON object yields an empty list.
    val entries = try {
        rootNode.resolve().asJsonObject.entrySet()
    } catch (e: Exception) {
        emptySet()
    }
    // Map keys are ignored, and each value supplies id, name and location. Coordinates are kept
    // only when both parse, so lat 50.1 with no lon gives a city with a null location.
    val cities = entries.map { entry ->
        val id = entry.value.child("id").asString()
        val name = entry.value.child("name").asString()
        val location = entry.value.child("location")
        val lat = location.field("lat").asDoubleOrNull()
        val lon = location.field("lon").asDoubleOrNull()
        CityID(id, name, if (lat != null && lon != null) CityLocationData(lat, lon) else null)
    }
    return CityList(cities)
}

/**
 * RefreshAndSetCityLocation uses the stored country and must finish the refresh before
 * setCityLocation reads the list.
 */
suspend fun handleSetCity(scope: Scoped<AppState>, client: OkHttpClient, event: SetCityE) {
    when (event) {
        is SetCityE.Load -> {
            refreshCityList(scope, client, event.countryID)
            refreshGeneralCached(scope, client, event.countryID)
        }
        is SetCityE.RefreshAndSetCityLocation -> {
            val countryID = scope.value.countryID
            refreshCityList(scope, client, countryID)
            setCityLocation(scope)
        }
        SetCityE.DebugRefreshAndSetCityLocation ->
            scope.update(
                SetCityUpdater(scope),
            )
    }
}

/**
 * An existing location is left alone. Otherwise the current city is looked up by id in the current
 * country's stored list. Only a match with coordinates is written, via updateUnconditionally, and
 * the other branches record why nothing was set.
 */
private fun setCityLocation(scope: Scoped<AppState>) {
    when {
        scope.value.currentCity?.location == null -> {
            val cityList = scope.value.cityList[scope.value.countryID]
            if (cityList != null) {
                val cityID = cityList.orNull()?.cityList?.firstOrNull { it.id == scope.value.currentCity?.id }
                val location = cityID?.location
                if (location != null) {
                    scope.updateUnconditionally(
                        CityLocationUpdater(cityID),
                    )
                    Timber.d("City location set from city list")
                } else {
                    scope.update(
                        CityLocationNullUpdater,
                    )
                    Timber.d("City location not set from city list")
                }
            } else {
                scope.update(
                    CityListEmptyUpdater,
                )
                Timber.d("City list is empty")
            }
        }
        else -> {
            scope.update(
                CityLocationAlreadySetUpdater,
            )
            Timber.d("City location already set")
        }
    }
}

