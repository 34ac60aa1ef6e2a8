/*
 * Logs the user in by posting the store's country and the action's login type to auth/login/, and
 * returns a Session on success. The invoke method only accepts a SessionE.Login action. The
 * response goes through the same steps as the log upload: the body is read and parsed, logged and
 * checked for an unauthorized reply, and then the status codes are judged. Exceptions map to the
 * same ApiError kinds as in the log upload. On success, the companion SessionParser is bound to
 * the login type through LoginTypeBinder and builds the Session from the JSON root.
 */
package core

import api.SignupBody
import api.UrlBuilder
import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.JsonKeyNode
import app.atom.JsonNode
import app.atom.JsonRootNode
import app.atom.LoginTypeBinder
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.asBoolean
import app.atom.asFailure
import app.atom.asInt
import app.atom.asString
import app.atom.asStringOrNull
import app.atom.asSuccess
import app.atom.awaitCall
import app.atom.child
import app.atom.handleUnauthorized
import app.atom.isNotObject
import app.atom.logGrafanaError
import app.atom.logGrafanaResponse
import app.atom.mapError
import app.atom.newRequest
import app.atom.parseError
import com.google.gson.JsonParser
import core.model.Token
import core.model.UserID
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.Headers
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class LoginSuspendFunction internal constructor(
  private val client: OkHttpClient,
  private val action: SessionE,
  private val store: StateAtom<AppState>,
) {
  suspend operator fun invoke(): Outcome<ErrorWithMsg, Session> {
    // Any SessionE other than Login throws ClassCastException here, before any request is sent.
    action as SessionE.Login
    // The country is read from the store's current value at the moment of the call.
    val signupBody = SignupBody(store.value.countryID, action.loginType)
    // Binding the parser to the login type lets the success branch build a Session from the JSON
    // root alone.
    val ct = LoginTypeBinder(SessionParser, action.loginType)

    // No default headers are added here, unlike in the log upload.
    val request = newRequest(UrlBuilder.build("auth/login/"), Headers.headersOf(), signupBody)
    var rawBody: String? = null
    var response: Response? = null

    val result = try {
      response = awaitCall(client.newCall(request))

      // The whole body is read first, so a JSON parse failure still reports the raw text in a
      // BadResponse.
      rawBody = response.body!!.string()
      val code = response.code
      val root = JsonRootNode(JsonParser.parseString(rawBody))
      val body = parseError(root, code)
      logGrafanaResponse(request, response, rawBody)
      handleUnauthorized(response.request, response)

      // Both checks must pass: a body code of 201 with an HTTP status of 202 fails as
      // ServerError(202, "", "").
      if (body.code in 200..299) {
        if (code == 200 || code == 201) {
          // Any exception thrown while building the Session is caught below and returned as a
          // failure.
          ct(root).asSuccess()
        } else {
          ApiError.ServerError(code, "", "").also { ErrorReporter.logError(it) }.asFailure()
        }
      } else {
        ApiError.ServerError(body.code, body.status, body.message ?: "")
            .also { ErrorReporter.logError(it) }.asFailure()
      }
    } catch (e: Exception) {
      // Cancellation is rethrown rather than reported as a login failure.
      if (e is CancellationException) {
        throw e
      }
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

  /**
   * Builds a Session from the login JSON. When the reader returns null, authKey becomes an empty
   * string and isConfirmed and isNew become false. The sub child is parsed as a subscription only
   * when it passes isNotObject; otherwise subscription is null.
   */
  companion object SessionParser : (JsonNode, LoginType) -> Session {
    override fun invoke(json: JsonNode, type: LoginType): Session = Session(
        userID = UserID(json.child("id").asInt()),
        email = json.child("email").asString(),
        authKey = json.child("authKey").asStringOrNull() ?: "",
        token = Token(json.child("bearer").asString()),
        subscription = json.child("sub").takeIf(::isNotObject)?.let(::parseSubscription),
        isConfirmed = json.child("isConfirmed").asBoolean() ?: false,
        isNew = json.child("is_new").asBoolean() ?: false,
        urid = json.child("urid").asStringOrNull(),
        loginType = type,
    )
  }
}
