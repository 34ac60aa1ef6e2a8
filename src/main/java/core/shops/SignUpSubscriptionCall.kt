/*
 * Posts a signup subscription to the user/signup-sub/ endpoint and turns the reply into an
 * Outcome. The nested RequestBody streams the JSON, built from the session in the app state and a
 * SendSignUpSubscriptionData event. Each reply is parsed, logged and passed to unauthorized
 * handling before success or failure is chosen. Exceptions are mapped to ApiError kinds, and every
 * failure is wrapped with the message of the coroutine's CoroutineMsg element, so the call must
 * run in a context that has one.
 */
package core.shops

import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.asStringOrNull
import app.atom.child
import com.google.gson.JsonParser
import core.AppState
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import json.builder.JsonWriter
import json.builder.RequestHeaders
import kotlin.coroutines.coroutineContext
import okio.BufferedSink
import api.UrlBuilder
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import java.util.concurrent.CancellationException

class SignUpSubscriptionCall (private val api: OkHttpClient, private val appState: AppState,
                              private val event: ShopsAfterRegE
){
    suspend operator fun invoke() : Outcome<ErrorWithMsg, SignUpSubscriptionResponse>{
        val request = NetworkUtils.newRequest(
            UrlBuilder.build("user/signup-sub/"),
            RequestHeaders.defaultHeaders(),
            SignUpSubscriptionBody(appState, event)
        )
        // Kept outside the try so the error report can include whatever was received
        var response: Response? = null
        var json: String? = null
        val rsp = try {

            val call = api.newCall(request)
            response = NetworkUtils.awaitCall(call)
            // Reading the body consumes it, so the string is kept for parsing and error reports; a
            // response with no body throws NullPointerException here, which ends up as
            // BadResponse.
            json = response.body!!.string()
            val code: Int = response.code

            val root = JsonRootNode(JsonParser.parseString(json))

            val error = NetworkUtils.parseError(root, code)


            NetworkUtils.logGrafanaResponse(request, response, json)

            NetworkUtils.handleUnauthorized(response.request, response)

            // The parsed error code is checked before the HTTP code: a parsed 403 fails even with
            // HTTP 200, while a parsed 200 with HTTP 204 still fails in the else branch.
            if(error.code !in(200..299)) {
                Outcome.Failure(ApiError.ServerError(error.code, error.status, error.message ?: "")
                    .also { ErrorReporter.logError(it) })
            } else when(code){
                // Missing fields become empty strings instead of failing.
                200, 201 -> Outcome.Success(SignUpSubscriptionResponse(
                    root.child("status").asStringOrNull() ?: "",
                    root.child("code").asStringOrNull() ?: "",
                    root.child("message").asStringOrNull() ?: "",
                ))

                else -> {
                    Outcome.Failure(ApiError.ServerError(code, "", "")
                        .also { ErrorReporter.logError(it) })}
            }
        }catch (c: CancellationException){
            // Rethrown so cancellation propagates instead of being reported as an API error.
            throw c
        }catch (e: Exception) {
            // Order matters: SocketTimeoutException is an IOException, so it must be matched
            // before the general IOException branch.
            val error = when{
                e is SocketTimeoutException -> ApiError.TimeoutError(e.message.orEmpty())
                e is IOException && (e is UnknownHostException || e is ConnectException) ->
                    ApiError.NoConnectionError(e.message.orEmpty())

                // If the failure happened before any response arrived, the report carries code 0,
                // empty headers and the text "null" for the body.
                e is IOException -> ApiError.IoError(request.url.toString(), response?.code ?: 0,
                    response?.headers ?: Headers.headersOf(),
                    json ?: "null", e.toString())

                else -> ApiError.BadResponse(request.url.toString(), response?.code ?: 0,
                    response?.headers ?: Headers.headersOf(),
                    json ?: "null", e.toString())
            }
            Outcome.Failure(error.also {
                ErrorReporter.logError(it)
                NetworkUtils.logGrafanaError(request, response, json, it)
            })
        }

        return when(rsp) {
            is Outcome.Success -> rsp

            // Failures carry the message attached to the running coroutine
            is Outcome.Failure -> {
                // Throws NullPointerException if the running coroutine has no CoroutineMsg
                // element.
                val msg = coroutineContext[CoroutineMsg]!!.msg
                Outcome.Failure(ErrorWithMsg(msg, rsp.value))
            }
        }
    }

    /**
     * Serialises the request on demand, so the session is read each time the body is written.
     */
    class SignUpSubscriptionBody(private val state: AppState, private val event: ShopsAfterRegE) : RequestBody(){
        override fun contentType() = "application/json; charset=utf-8".toMediaType()

        override fun writeTo(sink: BufferedSink) {
            fun sinkStringWriter(str: String){
                sink.writeUtf8(str)
            }
            // The writer only receives a function that appends UTF-8 text to the sink, so the
            // outer braces are written by hand around its properties.
            sinkStringWriter("{")
            val writer = JsonWriter(::sinkStringWriter)
            val body = writer

            // Without session data the uid becomes the text "null" and authKey an empty string.
            body.writeStringProperty("uid", state.session.sessionData()?.userID?.value.toString())
            val data = event as ShopsAfterRegE.SendSignUpSubscriptionData
            // Both ID lists are sent as arrays of integers.
            body.writeArrayProperty("shops", data.selectedShops.map { it.toInt() })
            body.writeStringProperty("authKey", state.session.sessionData()?.authKey.orEmpty())
            body.writeArrayProperty("shop-list", data.shopList.map { it.toInt() })
            sinkStringWriter("}")
        }

    }

}
