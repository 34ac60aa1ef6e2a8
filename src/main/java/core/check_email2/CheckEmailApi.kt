/*
 * Posts an email to the auth/check-email endpoint and turns the reply into an Outcome: a parsed
 * CheckEmailResponse on success, or an ApiError wrapped with the CoroutineMsg text from the
 * coroutine context on failure. Thrown exceptions are sorted into timeout, no-connection, I/O and
 * bad-response errors, each logged to ErrorReporter and Grafana before returning. JSON parsing is
 * split out so the availability flag and provider mapping can be read on their own.
 */
package core.check_email2

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.asBoolean
import app.atom.asStringOrNull
import app.atom.child
import app.ui.screens.onboarding.AuthMethod
import com.google.gson.JsonParser
import core.check_email.CheckEmailResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import json.builder.RequestHeaders
import kotlin.coroutines.coroutineContext
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Response

object CheckEmailApi {

    @JvmStatic
    suspend fun checkEmail(client: OkHttpClient, body: String): Outcome<ErrorWithMsg, CheckEmailResponse> {
        val request = NetworkUtils.newRequest(
            UrlBuilder.build("auth/check-email/"),
            RequestHeaders.defaultHeaders(),
            CheckEmailRequestBody(body)
        )

        // Declared outside try so the catch branch can still report whatever status, headers and
        // body arrived before the failure.
        var bodyStr: String? = null
        var httpResponse: Response? = null

        return try {
            val call = client.newCall(request)
            httpResponse = NetworkUtils.awaitCall(call)
            // A response without a body makes body!! throw NullPointerException, which is not an
            // IOException and so ends as BadResponse.
            bodyStr = httpResponse.body!!.string()
            val code = httpResponse.code

            // A body that isn't valid JSON makes Gson throw a runtime exception, which likewise
            // ends as BadResponse.
            val json = JsonRootNode(JsonParser.parseString(bodyStr))
            val apiResponse = NetworkUtils.parseError(json, code)

            NetworkUtils.logGrafanaResponse(request, httpResponse, bodyStr)
            NetworkUtils.handleUnauthorized(httpResponse.request, httpResponse)

            // Success needs both the parseError code in 200..299 and a raw HTTP code of 200 or
            // 201; e.g. parseError reporting 200 with HTTP 204 yields ServerError(204, "", "").
            val outcome = if (apiResponse.code in 200 until 300) {
                if (code != 200 && code != 201) {
                    val error = ApiError.ServerError(code, "", "")
                    ErrorReporter.logError(error)
                    Outcome.Failure(error)
                } else {
                    Outcome.Success(parseCheckEmailResponse(json))
                }
            } else {
                val status = apiResponse.status
                val msg = apiResponse.message ?: ""
                val error = ApiError.ServerError(apiResponse.code, status, msg)
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
            outcome
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of returning a
            // failed Outcome.
            if (e is CancellationException) throw e

            val error = when {
                e is SocketTimeoutException ->
                    ApiError.TimeoutError(e.message ?: "")
                // SocketTimeoutException, UnknownHostException and ConnectException are all
                // IOExceptions, so the timeout case must come first and the connection cases are
                // split out inside this branch.
                e is IOException ->
                    if (e is UnknownHostException || e is ConnectException)
                        ApiError.NoConnectionError(e.message ?: "")
                    else
                        ApiError.IoError(
                            request.url.toString(),
                            httpResponse?.code ?: 0,
                            httpResponse?.headers ?: headersOf(),
                            bodyStr ?: "null",
                            e.toString()
                        )
                else -> ApiError.BadResponse(
                    request.url.toString(),
                    httpResponse?.code ?: 0,
                    httpResponse?.headers ?: headersOf(),
                    bodyStr ?: "null",
                    e.toString()
                )
            }
            ErrorReporter.logError(error)
            NetworkUtils.logGrafanaError(request, httpResponse, bodyStr, error)
            Outcome.Failure(error)
        }.let { outcome ->
            if (outcome is Outcome.Failure) {
                // With no CoroutineMsg in the context, corrId!! throws, so failures can only be
                // returned from a coroutine carrying one.
                val corrId = coroutineContext[CoroutineMsg]?.msg
                Outcome.Failure(ErrorWithMsg(corrId!!, outcome.value))
            } else {
                outcome as Outcome.Success
            }
        }
    }

    @JvmStatic
    fun parseCheckEmailResponse(json: JsonRootNode): CheckEmailResponse {
        // A null from asBoolean becomes false; provider matching ignores case, and values other
        // than plain or google, or a missing provider, give null.
        val available = json.child("available").asBoolean() ?: false
        val providerStr = json.child("provider").asStringOrNull()
        val provider = providerStr?.lowercase()?.let {
            when (it) {
                "plain" -> AuthMethod.Email
                "google" -> AuthMethod.Google
                else -> null
            }
        }
        return CheckEmailResponse(available, provider)
    }
}
