/*
 * Sends partner tracking events to a remote endpoint and keeps the related app state in step.
 * handleOfferistaEvent is the entry point: it stores the client name, advertising id and device
 * location in the state atom, sends a single Track event at once, and on Sync sends all queued
 * trackings in one request. Both sending paths pick credentials and endpoint through getActionUrl
 * and getTrackingEndpoint, and take the position from resolveLocation. They pass all of this to
 * sendTrackingRequest, which builds the JSON body and headers, runs the call and turns the
 * response or exception into an Outcome. Sync removes queued entries only after a reply it treats
 * as delivered.
 */
package app.core

import app.billing.FlowHelpers.Companion.fetchAdId
import api.absoluteUrl
import android.os.Build
import android.util.Log
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.IdleResult
import app.atom.JsonBuilder2
import app.atom.JsonRootNode
import app.atom.StateAtom as MutableStateAtom
import app.atom.Outcome
import app.atom.awaitCall
import app.atom.newRequest
import app.atom.child
import app.atom.handleUnauthorized
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.mapArray
import app.atom.parseError
import app.atom.update
import com.seldavel.common.json.JsonBuilder
import com.google.gson.JsonParser
import core.AppState
import core.model.LeafletThumbnail
import core.shops.ShoppingList
import json.builder.RequestHeaders.languageTag
import app.shops.ShoppingListItemParser
import partner.PartnerActions
import app.events.AppGlobals
import timber.log.Timber
import tracking.ActivityType
import tracking.now
import updates.SyncStartUpdate
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/** Returns the Basic credentials of the partner action that matches [type]. */
fun getActionUrl(actions: PartnerActions, type: ActivityType): String? {
    // Each ActivityType branch reads the matching partner action. A missing action yields null,
    // which both callers treat as a reason not to send.
    return when (type) {
        is ActivityType.Offer -> actions.offer?.credentials
        is ActivityType.Leaflet -> actions.leaflet?.credentials
        is ActivityType.Brochure -> actions.brochure?.credentials
        is ActivityType.Shop -> actions.shop?.credentials
        is ActivityType.Target -> actions.target?.credentials
    }
}

/**
 * Chooses the URL the tracking body is posted to, preferring the partner action's own URL for the
 * given type.
 */
fun getTrackingEndpoint(actions: PartnerActions, type: ActivityType): HttpUrl {
    val endpoint = when (type) {
        is ActivityType.Offer -> actions.offer?.url
        is ActivityType.Brochure -> actions.brochure?.url
        is ActivityType.Leaflet -> actions.leaflet?.url
        is ActivityType.Shop -> actions.shop?.url
        is ActivityType.Target -> actions.target?.url
    }
    // Falls back to the default tracking endpoint
    return endpoint
        ?: (try {
            // Used only when the partner action for this type has no URL of its own; the address
            // comes from absoluteUrl with the partner/ path.
            absoluteUrl("https://tracking.offerista.com/trackings", "partner/")
        } catch (e: IllegalArgumentException) {
            null
        })!!
}

/**
 * Picks the position sent with every tracking in a fixed priority: a location on the current city
 * with strategy USER_INPUT, then the stored device location, then the IP location, and finally
 * 0.0/0.0 with FALLBACK. For example, a city without a location plus a device fix returns the
 * device fix unchanged, with its own strategy.
 */
fun resolveLocation(state: AppState): LocationData {
    val currentCity = state.currentCity
    val location = currentCity?.location
    if (location != null) {
        return LocationData(location.latitude, location.longitude, LocationStrategy.USER_INPUT)
    }

    val device: LocationData? = state.deviceLocation
    if (device != null) return device

    return state.ipLocation ?: LocationData(0.0, 0.0, LocationStrategy.FALLBACK)
}

/**
 * Applies one event to the state atom or sends tracking data. Only the Track and Sync branches do
 * network work. They read the state value at the moment of sending, so a client name or MAID from
 * an earlier event is used only if that update has already been applied.
 */
suspend fun handleOfferistaEvent(
    stateHolder: MutableStateAtom<AppState>,
    httpClient: OkHttpClient,
    event: OfferistaE
) {
    when (event) {

        is OfferistaE.SetClientName -> {
            stateHolder.update(SetClientNameUpdate(event))
        }

        is OfferistaE.GetMAID -> {
            val context = event.context
            val maid = fetchAdId(context)
            // A null advertising id is stored as the string "0", so later requests send "0"
            // instead of nothing.
            stateHolder.update { copy(maid = maid ?: "0") }
        }
        is OfferistaE.SetDeviceLocation -> {
            stateHolder.update(SetDeviceLocationUpdate(event))
        }

        is OfferistaE.Track -> {
            // With no credentials for this type, the event is dropped without a request or state
            // change.
            val apiKey = getActionUrl(event.partnerData.actions, event.type) ?: return

            // A Track event is sent alone as a one-element list, unlike Sync, which batches every
            // queued record.
            val records = listOf(
                PartnerDataRecord(
                    type = event.type,
                    currentActivity = event.currentActivity,
                    partnerData = event.partnerData
                )
            )

            val request = getTrackingEndpoint(
                actions = event.partnerData.actions,
                type = event.type
            )

            sendTrackingRequest(
                client = httpClient,
                partnersList = records,
                userUUID = AppGlobals.getUuid(),
                partnerRequest = request,
                offeristaClientName = stateHolder.value.offeristaClientName,
                locationData = resolveLocation(stateHolder.value),
                basic64Credentials = apiKey,
                maid = stateHolder.value.maid
            )
            // The logger runs after the request whatever its Outcome. The result is not inspected
            // here, so a failed Track is not queued again by this code.
            OfferistaTrackLogger(event)
        }

        OfferistaE.Sync -> {
            val currentState = stateHolder.value

            val offeristaTrackings = currentState.offeristaTrackings
            // Keys are copied before sending so that, on success, only the entries included in
            // this request are removed. Trackings added to the map while the call is suspended
            // stay queued for the next Sync.
            val keysToRemove = offeristaTrackings.keys.toList()
            val records = offeristaTrackings.values.toList()

            // Nothing is sent when the queue is empty or when the sync state is an IdleResult.
            if (records.isNotEmpty() && currentState.offeristaSyncState !is IdleResult) {

                // Credentials and endpoint for the whole batch come from the first record, so
                // every record in one Sync goes where that record's type and partner point.
                val sampleRecord = records.first()

                // The sync state is updated before the request. If the credentials turn out to be
                // missing below, this branch makes no further state change.
                stateHolder.update(SyncStartUpdate)

                val partnerDataAction = getActionUrl(
                    actions = sampleRecord.partnerData.actions,
                    type = sampleRecord.type
                )

                if (partnerDataAction != null) {
                    // Rebuilds each queued record with the same type, activity and partner data.
                    val partners = records.map { pr ->
                        PartnerDataRecord(
                            type = pr.type,
                            currentActivity = pr.currentActivity,
                            partnerData = pr.partnerData
                        )
                    }

                    val partnerDataRequest = getTrackingEndpoint(
                        actions = sampleRecord.partnerData.actions,
                        type = sampleRecord.type
                    )

                    // A blank client name is replaced by a fixed default string here, which the
                    // Track branch does not do.
                    val requestResult = sendTrackingRequest(
                        client = httpClient,
                        partnersList = partners,
                        userUUID = AppGlobals.getUuid(),
                        partnerRequest = partnerDataRequest,
                        offeristaClientName = stateHolder.value.offeristaClientName.ifBlank { "Android;1.51.4; 703" },
                        locationData = resolveLocation(stateHolder.value),
                        basic64Credentials = partnerDataAction,
                        maid = stateHolder.value.maid
                    )

                    when (requestResult) {
                        is Outcome.Success -> {
                            // Success removes only the keys that were sent and clears
                            // offeristaSyncState.
                            stateHolder.update { copy(offeristaTrackings = this.offeristaTrackings.filterKeys { it !in keysToRemove }, offeristaSyncState = null) }
                        }

                        is Outcome.Failure -> {
                            val errorWithMsg = requestResult.value
                            val errorMsg = errorWithMsg.error
                            val msg = errorMsg.message
                            val code = errorMsg.errorCode
                            when {
                                // sendTrackingRequest turns a 2xx reply other than 200 or 201 into
                                // a ServerError carrying that code. A 204 reply is therefore
                                // treated as delivered, and its entries are removed just as on
                                // success.
                                code == 204 -> {
                                    stateHolder.update { copy(offeristaTrackings = this.offeristaTrackings.filterKeys { it !in keysToRemove }, offeristaSyncState = null) }
                                    Timber.d("OfferistaE.Sync 204")
                                }

                                else -> {
                                    // Any other failure keeps the entries queued, and
                                    // offeristaSyncState is not reset in this branch.
                                    Timber.d("OfferistaE.Sync $msg $code")
                                }
                            }
                        }
                    }
                }
            }
            // Logs how many trackings remain queued after the attempt.
            Timber.d("OfferistaE.Sync %s", stateHolder.value.offeristaTrackings.size)
        }

    }
}

/**
 * Posts the records to partnerRequest and returns either a ShoppingList parsed from the reply or
 * an ErrorWithMsg. Network, parse and status failures all come back as Outcome.Failure rather than
 * being thrown; only coroutine cancellation escapes. Failures need a CoroutineMsg element in the
 * calling coroutine context, whose msg is paired with the ApiError.
 */
suspend fun sendTrackingRequest(
    client: OkHttpClient,
    partnersList: List<PartnerDataRecord>,
    userUUID: String,
    partnerRequest: HttpUrl,
    offeristaClientName: String,
    locationData: LocationData,
    basic64Credentials: String,
    maid: String
): Outcome<ErrorWithMsg, ShoppingList> {
    // Each record becomes one JSON object serialised to a string, and the resulting list is
    // converted with toString to form the request body.
    val trackings = partnersList.map { (type, currentActivity, partnerDataObject) ->
        JsonBuilder2().apply {
            // The additional and location values are nested objects built with JsonBuilder and
            // stored in their string form.
            appendValue("additional", JsonBuilder().apply { "maid" .. maid }.toString())
            appendValue("createdAt", now())
            appendValue("type", type.typeName)
            appendValue("userUuid", userUUID)
            appendValue("trackUuid", partnerDataObject.trackUuid)
            appendValue("client", offeristaClientName)
            appendValue(
                "location",
                JsonBuilder().apply {
                    "latitude" .. locationData.latitude
                    "longitude" .. locationData.longitude
                    "strategy" .. locationData.strategy.name
                }.toString()
            )
            appendValue("referrer", "")
            appendValue("source", "brochure")
            when (type) {
                is ActivityType.Offer -> {
                    appendField("objectId", type.id.value.toString())
                }

                is ActivityType.Brochure -> {
                    appendField("objectId", type.id.value.toString())
                    // brochurePage is never below 1 because a page of 0 or less is sent as 1. For
                    // example, page 0 gives "1" and page 4 gives "4".
                    appendField("brochurePage", (if (type.page > 0) type.page else 1).toString())
                }

                is ActivityType.Leaflet -> {
                    appendField("objectId", type.id.value.toString())
                    appendField("brochurePage", (if (type.page > 0) type.page else 1).toString())
                    // Leaflet records add the related track id and the duration on top of the
                    // brochure fields.
                    appendValue("relatedTrackUuid", type.relatedTrackUuid)
                    appendField("duration", type.duration.toString())
                }

                is ActivityType.Target -> {
                    appendField("objectId", type.id.value.toString())
                    appendField("brochurePage", (if (type.page > 0) type.page else 1).toString())
                    appendValue("target", type.target)
                }

                is ActivityType.Shop -> {
                    appendField("objectId", type.id.value.toString())
                }

            }
        }.toString()
    }.toString().also { jsonTrackings ->
        Log.d("Offerista", "PartnerData Offerista body: $jsonTrackings")
    }

    val requestType = "application/json; charset=utf-8".toMediaType()
    val requestBody = trackings.toRequestBody(requestType)
    // Authorization sends the credentials string after "Basic " exactly as given; no encoding is
    // done here.
    val headers = Headers.headersOf().newBuilder().apply {
        add("Authorization", "Basic $basic64Credentials")
        add("Language", languageTag())
        add("Origin-Type", "android")
        add("OS-Version", Build.VERSION.RELEASE)
        add("content-type", "application/json; charset=UTF-8")
    }.build()
    val requestObj = newRequest(partnerRequest, headers, requestBody)

    var response: Response? = null
    var responseBody: String? = null
    // response and responseBody are filled as soon as they are read, so the catch block can attach
    // the status, headers and body already received.
    val result = try {
        awaitCall(client.newCall(requestObj)).run {
            response = this
            val body = this.body!!.string()
            responseBody = body
            val code = this.code
            // A body that is not valid JSON makes the parser throw. That exception lands in the
            // catch block as BadResponse, with the body already captured.
            val json = JsonRootNode(JsonParser.parseString(body))
            val jsonStatus = parseError(json, code)
            logGrafanaResponse(requestObj, this, body)

            // handleUnauthorized is called for every response, before the status check.
            handleUnauthorized(this.request, this)

            // The status parsed from the JSON and the HTTP code are both checked. A JSON status in
            // 200..299 with HTTP 200 or 201 parses data.list into a ShoppingList. Any other 2xx
            // HTTP code becomes a ServerError carrying that code. A JSON status outside 2xx
            // becomes a ServerError with its status and message.
            if (jsonStatus.code in 200..299) {
                when (code) {
                    200, 201 -> {
                        (json.child("data").child("list").mapArray(ShoppingListItemParser.PARSER))
                            .let {
                                Outcome.Success(ShoppingList(it))
                            }
                    }

                    else -> Outcome.Failure(
                        ApiError.ServerError(code, "", "").also { ErrorReporter.logError(it) }
                    )
                }
            } else Outcome.Failure(
                ApiError.ServerError(jsonStatus.code, jsonStatus.status, jsonStatus.message ?: "")
                    .also { ErrorReporter.logError(it) }
            )
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a failure.
        if (e is CancellationException) throw e
        // SocketTimeoutException is tested first because it is itself an IOException.
        // UnknownHostException and ConnectException count as no connection, other IOExceptions
        // become IoError, and every other exception becomes BadResponse.
        when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is IOException -> when (e) {
                is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(
                    e.message ?: ""
                )

                else -> ApiError.IoError(
                    requestObj.url.toString(),
                    response?.code ?: 0,
                    response?.headers ?: Headers.headersOf(),
                    responseBody ?: "null",
                    e.toString()
                )
            }

            else -> ApiError.BadResponse(
                requestObj.url.toString(),
                response?.code ?: 0,
                response?.headers ?: Headers.headersOf(),
                responseBody ?: "null",
                e.toString()
            )
        }.also {
            // Every caught error is reported and logged together with the request and whatever
            // response was read.
            ErrorReporter.logError(it)
            logGrafanaError(requestObj, response, responseBody, it)
        }.let { Outcome.Failure(it) }
    }

    // Failures carry the message taken from the coroutine context
    return when (result) {
        is Outcome.Failure -> Outcome.Failure(
            ErrorWithMsg(coroutineContext[CoroutineMsg.Key]?.msg!!, result.value)
        )

        is Outcome.Success -> result
    }
}

/**
 * Clears partnerEventTracked on each Leaflet thumbnail in the list so those leaflets can be
 * tracked again. Other thumbnail kinds are left unchanged, and id is used only in the log line.
 */
fun resetPartnerEventTracked(id: String, activities: List<LeafletThumbnail>) {
    activities.forEach { activity ->
        when (activity) {
            is LeafletThumbnail.Leaflet -> {
                activity.partnerEventTracked = false
            }

            else -> {

            }
        }
    }
    Timber.d("PartnerData Offerista - reset $id")
}
