/*
 * Posts a log message and its level to the log/create/ endpoint and reports the result as an
 * Outcome. The response body is read, parsed as JSON and checked through parseError. It is then
 * logged and passed to handleUnauthorized before the status codes are judged. Exceptions other
 * than cancellation become ApiError variants. Every failure is reported to ErrorReporter and then
 * wrapped with the calling coroutine's message.
 */
package core

import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.JsonRootNode
import app.atom.Outcome
import app.atom.asFailure
import app.atom.awaitCall
import app.atom.handleUnauthorized
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.mapError
import app.atom.newRequest
import app.atom.parseError
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.Headers
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import json.builder.RequestHeaders
import kotlin.coroutines.coroutineContext

suspend fun sendLog(client: OkHttpClient, message: String, level: String): Outcome<ErrorWithMsg, Unit> {
  val request = newRequest(
      UrlBuilder.build("log/create/"),
      RequestHeaders.defaultHeaders(),
      LogRequestBody(message, level),
  )
  // These are declared outside the try so the catch can report whatever status and body arrived
  // before a failure.
  var rawBody: String? = null
  var response: Response? = null

  val result = try {
    response = awaitCall(client.newCall(request))

    rawBody = response.body!!.string()
    val code = response.code
    val root = JsonRootNode(JsonParser.parseString(rawBody))
    val body = parseError(root, code)
    logGrafanaResponse(request, response, rawBody)
    handleUnauthorized(response.request, response)

    // Success needs both a body code in 200..299 and an HTTP status of 200 or 201. For example, a
    // body code of 200 with HTTP 204 fails as ServerError(204, "", "").
    if (body.code in 200..299) {
      if (code == 200 || code == 201) {
        Outcome.Success(Unit)
      } else {
        ApiError.ServerError(code, "", "").also { ErrorReporter.logError(it) }.asFailure()
      }
    } else {
      ApiError.ServerError(body.code, body.status, body.message ?: "")
          .also { ErrorReporter.logError(it) }.asFailure()
    }
  } catch (e: Exception) {
    // Cancellation is rethrown so that cancelling the caller is never turned into a failure
    // result.
    if (e is CancellationException) {
      throw e
    }
    // Timeouts are matched before IOException because SocketTimeoutException is itself an
    // IOException. A missing status, headers or body is reported as 0, empty headers or "null".
    val error = when (e) {
      is SocketTimeoutException -> ApiError.TimeoutError(e.message ?: "")
      is IOException -> when (e) {
        is UnknownHostException, is ConnectException -> ApiError.NoConnectionError(e.message ?: "")
        else -> ApiError.IoError(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), rawBody ?: "null", e.toString())
      }
      else -> ApiError.BadResponse(request.url.toString(), response?.code ?: 0, response?.headers ?: Headers.headersOf(), rawBody ?: "null", e.toString())
    }

    error.also { ErrorReporter.logError(it) }.also {
      logGrafanaError(request, response, rawBody, it)
    }.asFailure()
  }

  // Failures carry the message attached to the calling coroutine.
  return result.mapError { ErrorWithMsg(coroutineContext[CoroutineMsg]?.msg!!, it) }
}
