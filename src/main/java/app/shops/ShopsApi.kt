/*
 * Fetches the shop list over HTTP, stores results in app state, and separately decodes Exp-Golomb
 * integers from a bit stream. loadShops builds a GET request, awaits it and parses the body as
 * JSON. It turns that into an Outcome: success through the category-scoped parser, or a failure
 * from an ApiError that errorFor derives from exceptions and wrapFailure labels with the
 * coroutine's message. loadShopsAfterRegistration routes events into loadOrUpdate, which writes
 * results into AppState fields picked by lenses. The varint readers share no state with the
 * network code and only consume bits from the given BitReader.
 */
package app.shops

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.GetRequest
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.ResponseError as ParsedError
import app.atom.StateAtom
import app.atom.loadOrUpdate
import mapping.ScopedMapper
import app.session.BitReader
import com.google.gson.JsonParser
import core.AppState
import core.CategoryResource
import optics.lens
import core.prepareCategoryResource
import core.model.Shop
import core.shops.ShopsAfterRegE
import core.shops.toShopList
import core.shops.SignUpSubscriptionCall
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import json.builder.RequestHeaders
import kotlin.coroutines.coroutineContext

class ShopsApi {
    companion object {
        /**
         * Maps an unsigned Exp-Golomb code to its signed value (1 -> 1, 2 -> -1, 3 -> 2, ...).
         */
        fun readSignedVarint(r: BitReader): Int {
            val d = readUnsignedVarint(r)
            // Odd codes give positive values and even codes negative ones: the magnitude is
            // ceil(d/2) and the sign factor is 1 for odd, -1 for even; e.g. d = 4 gives (2 + 0) *
            // -1 = -2.
            val v = ((d shr 1) + (d and 1)) * (((d and 1) shl 1) - 1)
            return v
        }

        /**
         * Reads an unsigned Exp-Golomb code: counts leading zero bits (at most 31),
         * then reads that many bits as the remainder.
         */
        fun readUnsignedVarint(r: BitReader): Int {
            // Result is (2^n - 1) plus the n suffix bits; e.g. bits 0,0,1 then a suffix reading as
            // 2 give 3 + 2 = 5, while a leading 1 gives 0 with no suffix read.
            var leadingZeros = 0
            // readBit runs before the bound check, so the loop consumes the terminating 1 bit, and
            // once the count reaches 31 the next bit is consumed whatever its value.
            while (r.readBit() == 0 && leadingZeros < 31) leadingZeros++
            return if (leadingZeros > 0) (((1 shl leadingZeros) - 1).toLong() + r.readBits(leadingZeros)).toInt() else 0
        }

        /**
         * Failures inside the request come back as Outcome.Failure rather than thrown, except
         * cancellation; the query string, including limit=6, is fixed.
         */
        suspend fun loadShops(
            executor: OkHttpClient,
            category: CategoryResource,
        ): Outcome<ErrorWithMsg, List<Shop>> {
            val url =
                UrlBuilder.build("shop/list/?sortByOrderAll=1&limit=6")
            val headers = RequestHeaders.defaultHeaders()
            val parser = ScopedMapper(category, ::toShopList)

            var request = NetworkUtils.buildRequest(url, headers, GetRequest)
            // Kept outside the try so errorFor can attach whatever response and body arrived
            // before an exception; both stay null if the call itself failed.
            var res: Response? = null
            var text: String? = null
            val error: ApiError = try {
                val response = executor.newCall(request)
                res = NetworkUtils.awaitCall(response)
                // A missing body throws from !!, which the generic catch maps to BadResponse.
                text = res.body!!.string()
                val statusCode = res.code
                val data = JsonRootNode(JsonParser.parseString(text))
                // The code parseError derives from the JSON and status, not the raw HTTP status
                // alone, picks the branch below.
                val errorInfo: ParsedError = NetworkUtils.parseError(data, statusCode)

                NetworkUtils.logGrafanaResponse(request, res, text)
                NetworkUtils.handleUnauthorized(res.request, res)

                // Success needs a 2xx parsed code and an HTTP status of exactly 200 or 201; e.g. a
                // 204 with a 2xx parsed code becomes a ServerError with empty status and message.
                if (errorInfo.code in 200..299) {
                    if (statusCode == 200 || statusCode == 201) {
                        // Returns from loadShops directly, bypassing wrapFailure.
                        return Outcome.Success(parser(data))
                    }
                    val err = ApiError.ServerError(statusCode, "", "")
                    ErrorReporter.logError(err)
                    err
                } else {
                    val msg = errorInfo.message ?: ""
                    val err = ApiError.ServerError(errorInfo.code, errorInfo.status, msg)
                    ErrorReporter.logError(err)
                    err
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val err = errorFor(e, request, res, text)
                ErrorReporter.logError(err)
                NetworkUtils.logGrafanaError(request, res, text, err)
                err
            }
            return wrapFailure(error)
        }

        suspend fun loadShopsAfterRegistration(state: StateAtom<AppState>, executor: OkHttpClient, event: ShopsAfterRegE) {
            when (event) {
                is ShopsAfterRegE.LoadShopsForRegPick -> {
                    // Resolved before loadOrUpdate so the loader lambda captures the prepared
                    // category.
                    val category = prepareCategoryResource(state, executor)
                    // The lens reads and copies only shopsAfterRegistration, so the loaded result
                    // lands there and other AppState fields are kept.
                    loadOrUpdate(
                        state,
                        lens({ it.shopsAfterRegistration }, { s, v -> s.copy(shopsAfterRegistration = v) }),
                        300000L,
                    ) { loadShops(executor, category) }
                }
                is ShopsAfterRegE.SendSignUpSubscriptionData -> {
                    // The subscription call receives the state as read here, cast to AppState.
                    val currentState = state.value as AppState
                    loadOrUpdate(
                        state,
                        lens({ it.signUpSubscriptionData }, { s, v -> s.copy(signUpSubscriptionData = v) }),
                        null,
                        SignUpSubscriptionCall(executor, currentState, event)::invoke,
                    )
                }
            }

        }

        private suspend fun wrapFailure(error: ApiError): Outcome<ErrorWithMsg, List<Shop>> {
            // Requires a CoroutineMsg element with a non-null msg in the calling coroutine's
            // context; without one, !! throws NullPointerException.
            val msg = coroutineContext[CoroutineMsg]?.msg!!
            return Outcome.Failure(ErrorWithMsg(msg, error))
        }

        /**
         * SocketTimeoutException is an IOException, so it is matched first to yield TimeoutError;
         * unknown host and failed connection give NoConnectionError, other I/O errors IoError, and
         * anything else, such as JSON parsing or a missing body, BadResponse. Without a response,
         * code is 0, headers empty and body the text null.
         */
        private fun errorFor(
            error: Exception,
            request: Request,
            res: Response?,
            text: String?,
        ): ApiError = when (error) {
            is SocketTimeoutException -> ApiError.TimeoutError(error.message ?: "")
            is IOException -> when (error) {
                is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(error.message ?: "")
                else -> ApiError.IoError(
                    url = request.url.toString(),
                    code = res?.code ?: 0,
                    headers = res?.headers ?: Headers.headersOf(),
                    body = text ?: "null",
                    problem = error.toString(),
                )
            }
            else -> ApiError.BadResponse(
                url = request.url.toString(),
                code = res?.code ?: 0,
                headers = res?.headers ?: Headers.headersOf(),
                body = text ?: "null",
                problem = error.toString(),
            )
        }
    }
}
