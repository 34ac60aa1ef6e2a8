/*
 * Splits a byte stream into units at 00 00 01 start codes, and copies bytes with 03 escape bytes
 * inserted. It also fetches one branch over HTTP, turns its JSON into a BranchDetail and formats
 * that detail for display, and offers small lookups on request methods and parallel key/value
 * arrays. getBranchDetail builds the request, awaits it and parses the body once. It then either
 * hands the JSON root to parseBranchDetail, or turns the status or thrown exception into an
 * ApiError that is logged and wrapped with the coroutine's CoroutineMsg text. extractNalUnit
 * leaves the buffer positioned at the next start code, so repeated calls walk the stream one unit
 * at a time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing

import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonExtractors
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import com.google.gson.JsonParser
import core.BranchDetail
import core.BranchID
import core.BranchSef
import core.Geo
import core.LatLon
import core.BranchListLoader
import core.model.CountryID
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import json.builder.RequestHeaders
import api.UrlBuilder
import kotlin.coroutines.coroutineContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException

// Skips to the first 00 00 01 start code and returns a slice up to the next start code, or null if nothing follows.
fun extractNalUnit(encodedBytes: ByteBuffer): ByteBuffer? {
    // The first loop consumes bytes until the low three bytes of a rolling 32-bit window equal 00
    // 00 01, which leaves the position just after that start code. With no start code the whole
    // buffer is consumed, and the function returns null.
    var firstFound = false
    if (encodedBytes.hasRemaining()) {
        var packet = -1
        while (run { firstFound = !encodedBytes.hasRemaining(); !firstFound }) {
            packet = (packet shl 8) or (encodedBytes.get().toInt() and 0xFF)
            if ((packet and 0x00FFFFFF) == 0x00000001) {
                encodedBytes.position(encodedBytes.position())
                break
            }
        }
    }
    val bytes = if (encodedBytes.hasRemaining()) {
        val offset = encodedBytes.position()
        var accumulator = -1
        // The slice starts at offset and shares the input's content; only its limit is set below.
        val output = encodedBytes.slice().apply { order(ByteOrder.BIG_ENDIAN) }
        while (encodedBytes.hasRemaining()) {
            val packet = (accumulator shl 8) or (encodedBytes.get().toInt() and 0xFF)
            accumulator = packet
            // Example: after 00 00 01, the bytes AA BB 00 00 01 give offset 3. The match comes at
            // index 7 with the window 0xBB000001, so the position steps back 3 to 5 and the limit
            // becomes 5 - 3 = 2, yielding AA BB.
            if ((packet and 0x00FFFFFF) == 0x00000001) {
                // The whole window equals 1 only when a fourth zero comes first (00 00 00 01), so
                // that zero is also kept out of the unit.
                val size = if (accumulator == 0x00000001) 4 else 3
                encodedBytes.position(encodedBytes.position() - size)
                output.limit(encodedBytes.position() - offset)
                break
            }
        }
        // When no further start code is found, the slice keeps its full limit and runs to the end
        // of the input.
        output
    } else {
        null
    }
    return bytes
}

/**
 * At least two bytes must remain in original, since the first two gets are unchecked. The target
 * also needs room for the added bytes. Example: 00 00 01 becomes 00 00 03 01.
 */
fun copyWithEmulationPrevention(original: ByteBuffer, emulatorPrevented: ByteBuffer) {
    var previous = original.get()
    var current = original.get()
    emulatorPrevented.put(previous)
    emulatorPrevented.put(current)
    while (original.hasRemaining()) {
        val dataByte = original.get()
        if (previous.toInt() == 0 && current.toInt() == 0 && (dataByte.toInt() and 0xFF) <= 3) {
            // 0x00 0x00 N where N <= 3: insert an emulation prevention byte before N.
            emulatorPrevented.put(3.toByte())
            // Treating the inserted 03 as the previous byte restarts the zero run, so 00 00 00 00
            // becomes 00 00 03 00 00.
            previous = 3
        } else {
            previous = current
        }
        emulatorPrevented.put(dataByte)
        current = dataByte
    }
}

/**
 * The calling coroutine's context must carry a CoroutineMsg, because a failure result dereferences
 * its msg with !!.
 */
suspend fun getBranchDetail(
    client: OkHttpClient,
    branchId: BranchID,
    sef: BranchSef,
): Outcome<ErrorWithMsg, BranchDetail> {
    // Construct the request
    val url = UrlBuilder.build("${"branch/detail/?branchId="}${branchId.value}${"&sef="}${sef.value}")
    val headers = RequestHeaders.defaultHeaders()
    val request = NetworkUtils.buildRequest(url, headers, GetRequest)

    // These are declared outside the try so the catch can report whatever status and body were
    // received before the failure.
    var response: Response? = null
    var responseBody: String? = null

    val outcome = try {
        // Execute the network call
        response = NetworkUtils.awaitCall(client.newCall(request))

        // Read the response body
        responseBody = response.body!!.string()

        // Parse the error body (if any) and code
        val code = response.code
        // The body is parsed as JSON before the status is checked, so a non-JSON body with any
        // status throws and is reported through the catch.
        val rootProbe = JsonRootNode(JsonParser.parseString(responseBody))
        val error = NetworkUtils.parseError(rootProbe, code)

        // Log for diagnostics
        NetworkUtils.logGrafanaResponse(request, response, responseBody)
        NetworkUtils.handleUnauthorized(response.request, response)

        // Success is decided by the code parseError returns. Even within 200..299, only HTTP 200
        // or 201 is parsed; other codes such as 204 become a ServerError with empty status and
        // message.
        if (error.code in 200..299) {
            if (code == 200 || code == 201) {
                val root = rootProbe
                val detail = parseBranchDetail(root)
                Outcome.Success(detail)
            } else {
                val e = ApiError.ServerError(code, "", "")
                ErrorReporter.logError(e)
                Outcome.Failure(e)
            }
        } else {
            val e = ApiError.ServerError(error.code, error.status, error.message ?: "")
            ErrorReporter.logError(e)
            Outcome.Failure(e)
        }
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation propagate instead of becoming a Failure.
        if (e is CancellationException) {
            throw e
        }
        // SocketTimeoutException, UnknownHostException and ConnectException are all IOExceptions,
        // so they must be matched before the general IOException case. Anything else, such as a
        // JSON error, becomes BadResponse.
        val error = when (e) {
            is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
            is UnknownHostException,
            is ConnectException       -> ApiError.NoConnectionError(e.message ?: "")
            is IOException            -> ApiError.IoError(
                request.url.toString(),
                response?.code ?: 0,
                if (response != null) response.headers else Headers.headersOf(),
                responseBody ?: "null",
                e.toString()
            )
            else                      -> ApiError.BadResponse(
                url = request.url.toString(),
                code = response?.code ?: 0,
                headers = if (response != null) response.headers else Headers.headersOf(),
                body = responseBody ?: "null",
                problem = e.toString()
            )
        }
        ErrorReporter.logError(error)
        NetworkUtils.logGrafanaError(request, response, responseBody, error)
        Outcome.Failure(error)
    }

    // Only failures are rewrapped; a success passes through unchanged.
    return when (outcome) {
        is Outcome.Failure -> {
            val jobId = coroutineContext[CoroutineMsg]?.msg
            Outcome.Failure(ErrorWithMsg(jobId!!, outcome.value))
        }

        is Outcome.Success -> outcome
    }
}

/**
 * With zip equal to "unknown_zip" only the street is returned; otherwise street "S" and zip "Z"
 * give "S, Z".
 */
public fun BranchDetail.formatAddress(): String {
    val suffix = if (this.zip == "unknown_zip") "" else ", " + this.zip
    return this.street + suffix
}

/** The name a branch is shown under, such as on its map marker: the branch title. */
fun BranchDetail.formatDisplayName(): String = this.title

/**
 * Fields are read from the root object and passed to BranchDetail in the constructor's own order,
 * so adding a field means changing both places. Each open_hour element goes with its index to
 * BranchListLoader.parseOpenHours, and entries for which it returns null are dropped.
 */
fun parseBranchDetail(root: JsonRootNode): BranchDetail {
    val rawId = JsonExtractors.asString(JsonExtractors.child(root, "_id"))
    val geoRoot = JsonExtractors.child(root, "geo")
    val geoType = JsonExtractors.asString(JsonExtractors.child(geoRoot, "type"))
    val coords = JsonExtractors.asArray(JsonExtractors.child(geoRoot, "coordinates"))
    // Coordinates arrive longitude first, so element 1 is the latitude.
    val location = LatLon(JsonExtractors.asDouble(coords[1]), JsonExtractors.asDouble(coords[0]))
    val geo = Geo(geoType, location)
    val shopId = JsonExtractors.asInt(JsonExtractors.child(root, "shop_id"))
    val title = JsonExtractors.asString(JsonExtractors.child(root, "title"))
    val street = JsonExtractors.asString(JsonExtractors.child(root, "street"))
    val zip = JsonExtractors.asString(JsonExtractors.child(root, "zip"))
    val city = JsonExtractors.asString(JsonExtractors.child(root, "city"))
    val openHours = JsonExtractors.asArray(JsonExtractors.child(root, "open_hour")).mapIndexed(BranchListLoader::parseOpenHours)
        .filterNotNull()
    val countryId = CountryID(JsonExtractors.asString(JsonExtractors.child(root, "country")))
    return BranchDetail(rawId, city, countryId, geo, shopId, title, street, zip, openHours)
}

/**
 * The comparison is case-sensitive, so only "GET" and "HEAD" return false; any other string,
 * including "get", returns true.
 */
fun permitsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}

// Returns the value at the position of the first matching key, or null when no key matches.
fun findMapped(value: String?, keys: Array<String?>, values: Array<String?>): String? {
    // Only pairs up to the length of the shorter array are searched. With duplicate keys the
    // earliest wins, and a null value matches a null key.
    val count = Math.min(keys.size, values.size)
    for (index in 0 until count) {
        if (value == keys[index]) {
            return values[index]
        }
    }
    return null
}

/**
 * Holds only the variant number given at construction.
 */
class BranchClient(@JvmField val variant: Int)
