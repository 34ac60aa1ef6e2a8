/*
 * Wraps the premium subscription endpoints and applies their results to the app state. Each
 * request function builds an OkHttp request for a premium path and hands it to execute. execute
 * awaits the call, parses the JSON body, checks both the API code in the body and the HTTP status,
 * and returns either the parsed value or a failure wrapped with the coroutine's message.
 * handlePremiumEvent sends each PremiumE event to one of these requests through load, which stores
 * the outcome in a state field. It then either copies a loaded subscription into the logged
 * session or records a cancel result.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.*
import app.atom.ApiError.BadResponse
import app.atom.ApiError.IoError
import app.atom.ApiError.NoConnectionError
import app.atom.ApiError.ServerError
import app.atom.ApiError.TimeoutError
import core.model.Token
import core.model.UserID
import json.builder.RequestHeaders
import api.UrlBuilder
import optics.Lenses
import core.SubscriptionRequestBody as CancelPremiumBody
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Sends the subscription id and token as the body to premium/cancel and maps the reply's code and
 * result fields into a PremiumResult, each taken from the root of the reply through the
 * extractors.
 */
suspend fun cancelPremium(
    client: OkHttpClient,
    subsId: String,
    token: String
): Outcome<ErrorWithMsg, Any?> {
    val req = NetworkUtils.newRequest(
        url = UrlBuilder.build("premium/cancel"),
        headers = RequestHeaders.defaultHeaders(),
        body = CancelPremiumBody(subsId, token)
    )

    return execute(client, req) { root ->
        PremiumResult(
            code = JsonExtractors.asIntOrNull(JsonExtractors.child(root, "code")),
            result = JsonExtractors.asStringOrNull(JsonExtractors.child(root, "result"))
        )
    }
}

/**
 * Sends a DELETE to premium/ with an empty body of no media type, so the stored subscription
 * becomes whatever premium object the server returns after the delete.
 */
suspend fun fetchSubscriptionStatus(client: OkHttpClient): Outcome<ErrorWithMsg, Any?> {
    val req = NetworkUtils.buildRequest(
        url = UrlBuilder.build("premium/"),
        headers = RequestHeaders.defaultHeaders(),
        method = DeleteRequest(body = "".toRequestBody(null))
    )
    return execute(client, req) { root -> parsePremium(root) }
}

/**
 * Reads with a GET, and unlike the other premium/ calls it parses the reply root itself as the
 * subscription rather than its premium child.
 */
suspend fun fetchSubscription(client: OkHttpClient): Outcome<ErrorWithMsg, Any?> {
    val req = NetworkUtils.buildRequest(
        url = UrlBuilder.build("premium/"),
        headers = RequestHeaders.defaultHeaders(),
        method = GetRequest
    )
    return execute(client, req) { root -> parseSubscription(root) }
}

/**
 * PUTs the subs_id and token body and reads the updated subscription from the premium child of the
 * reply.
 */
suspend fun subscribePremium(
    client: OkHttpClient,
    subsId: String,
    token: String
): Outcome<ErrorWithMsg, Any?> {
    val req = NetworkUtils.buildRequest(
        url = UrlBuilder.build("premium/"),
        headers = RequestHeaders.defaultHeaders(),
        method = PutRequest(
            body = SubscribePremiumBody(
                subs_id = subsId,
                token = token
            )
        )
    )
    return execute(client, req) { root -> parsePremium(root) }
}

/** Registers the event's subscription: its type and its until (a date or a purchase time), as the body names them. */
suspend fun putPremium(client: OkHttpClient, subscription: Subscription): Outcome<ErrorWithMsg, Any?> {
    // A missing until is sent as an empty string, so the body always carries both fields.
    val req = NetworkUtils.buildRequest(
        url = UrlBuilder.build("premium/"),
        headers = RequestHeaders.defaultHeaders(),
        method = PutRequest(body = TypeUntilRequestBody(subscription.type, subscription.until.orEmpty()))
    )
    return execute(client, req) { root -> parsePremium(root) }
}

/**
 * Copies the loaded subscription value into the logged session and returns Unit. Returns null and
 * leaves the state unchanged when there is no subscription or it holds no value. With no current
 * session data, a session with user id 0, empty strings and a credentials login is built, so the
 * state becomes Logged after this call.
 */
fun StateStore<AppState>.clearSubscription(): Unit? {
    val sub = value.subscription ?: return null
    val valid = sub.timedValueOrNull() ?: return null

    val currentSession = value.session.sessionData()
        ?: Session(
            userID = UserID(0),
            email = "",
            authKey = "",
            token = Token(""),
            isConfirmed = false,
            isNew = false,
            urid = null,
            loginType = LoginType.Credentials(email = "", pwd = "")
        )

    update { copy(session = SessionState.Logged(currentSession.copy(subscription = valid))) }
    return Unit
}

/**
 * Builds a [Subscription] from a JSON node; null when the type is missing or void.
 */
fun parseSubscription(node: JsonNode): Subscription? {
    // For a node whose type is X and whose until is the text "null", the result is Subscription(X,
    // null): a literal "null" or blank until is dropped, while a missing type or one equal to the
    // VOID value means no subscription.
    val type = JsonExtractors.asStringOrNull(JsonExtractors.child(node, "type"))
    if (type == null || type == SubscriptionType.VOID.apiValue) return null

    val until = JsonExtractors.asStringOrNull(JsonExtractors.child(node, "until"))
        ?.takeIf { it != "null" && it.isNotBlank() }

    return Subscription(type = type, until = until)
}

private fun parsePremium(root: JsonRootNode): Subscription? {
    val premiumNode = JsonExtractors.child(root, "premium")
    // Anything other than a JSON object under premium yields no subscription.
    if (!JsonExtractors.isObject(premiumNode) || premiumNode == null) return null
    return parseSubscription(premiumNode)
}

suspend fun StateAtom<AppState>.handlePremiumEvent(
    client: OkHttpClient,
    event: PremiumE
): Unit? = when (event) {
    is PremiumE.GetPremium -> {
        val prevSubType = value.session.sessionData()?.subscription?.type
        // load writes the fetch outcome into state.subscription through the lens;
        // clearSubscription runs after it so that it sees the fresh value.
        load(
            lens = Lenses.of({ it.subscription }, { state, value -> state.copy(subscription = value) }),
            maxAgeMillis = null,
            block = { fetchSubscription(client) }
        )
        clearSubscription()

        // The event result is Unit only when the subscription now holds a value, otherwise null.
        val subscription = value.subscription
        if (subscription != null && subscription.timedValueOrNull() != null) {
            prevSubType == SubscriptionType.WEEK_SUBSCRIPTION.apiValue
            Unit
        } else {
            null
        }
    }

    is PremiumE.DeletePremium -> {
        // Follows the GetPremium pattern, but the reply to the DELETE becomes the stored
        // subscription, and the event result is whatever clearSubscription returns.
        load(
            lens = Lenses.of({ it.subscription }, { state, value -> state.copy(subscription = value) }),
            maxAgeMillis = null,
            block = { fetchSubscriptionStatus(client) }
        )
        clearSubscription()
    }

    is PremiumE.PutPremium -> {
        load(
            lens = Lenses.of({ it.subscription }, { state, value -> state.copy(subscription = value) }),
            maxAgeMillis = null,
            block = { putPremium(client, event.subscription) }
        )
        clearSubscription()
    }

    is PremiumE.CancelPremium -> {
        // The cancel outcome goes into its own cancelPremium field, not the subscription. When it
        // holds a value, it is rewritten with the event's token and the result is Unit; otherwise
        // the result is null.
        load(
            lens = Lenses.of({ it.cancelPremium }, { state, value -> state.copy(cancelPremium = value) }),
            maxAgeMillis = null,
            block = { cancelPremium(client, event.skuId, event.paymentToken) }
        )
        value.cancelPremium?.timedValueOrNull()?.let {
            update(CancelPremiumState(valueOrNull = it, event = event))
            Unit
        }
    }

    is PremiumE.DismissPremiumExpiredDialog -> {
        // This branch always returns Unit.
        update(DismissPremiumDialogAction)
        Unit
    }
}

/**
 * Turns one HTTP call into an Outcome: success carries the result of onBody, and every failure is
 * logged and then wrapped.
 */
private suspend fun execute(
    client: OkHttpClient,
    request: Request,
    onBody: (JsonRootNode) -> Any?
): Outcome<ErrorWithMsg, Any?> {
    var resp: Response? = null
    var body: String? = null

    return try {
        resp = NetworkUtils.awaitCall(client.newCall(request))
        body = resp.body!!.string()
        val statusCode = resp.code

        // The body is parsed as JSON before any status check. A non-JSON error page therefore
        // throws and ends in the catch as a BadResponse rather than a ServerError, and a missing
        // body fails at the !! in the same way.
        val root = JsonRootNode(JsonParser.parseString(body))
        val parsed = NetworkUtils.parseError(root, statusCode)

        NetworkUtils.logGrafanaResponse(request, resp, body)
        NetworkUtils.handleUnauthorized(resp.request, resp)

        // The code parsed from the body is checked first; only when it is 2xx must the HTTP status
        // itself be exactly 200 or 201. For example, a parsed code of 200 with HTTP 204 passes
        // here but fails the next check as a ServerError with code 204.
        if (parsed.code !in 200..299) {
            val apiError = ServerError(
                code = parsed.code,
                status = parsed.status,
                message = parsed.message ?: ""
            )
            ErrorReporter.logError(apiError)
            return wrapFailure(apiError)
        }

        if (statusCode != 200 && statusCode != 201) {
            val apiError = ServerError(
                code = statusCode,
                status = "",
                message = ""
            )
            ErrorReporter.logError(apiError)
            return wrapFailure(apiError)
        }

        Outcome.Success(onBody(root))
    } catch (e: Exception) {
        // Cancellation is rethrown so that the coroutine stops instead of reporting an error.
        if (e is CancellationException) throw e
        val err = e.toApiError(request, resp, body)
        ErrorReporter.logError(err)
        NetworkUtils.logGrafanaError(request, resp, body, err)
        wrapFailure(err)
    }
}

/**
 * Requires a CoroutineMsg element with a non-null msg in the caller's coroutine context; otherwise
 * checkNotNull throws IllegalStateException.
 */
private suspend fun wrapFailure(apiError: ApiError): Outcome.Failure<ErrorWithMsg> {
    val ctx = coroutineContext[CoroutineMsg.Key]
    val msg = ctx?.msg
    return Outcome.Failure(
        ErrorWithMsg(
            msg = checkNotNull(msg),
            error = apiError
        )
    )
}

private fun Exception.toApiError(
    request: Request,
    response: Response?,
    body: String?
): ApiError {
    return when {
        // SocketTimeoutException is itself an IOException, so it has to be matched before the
        // IOException branches.
        this is SocketTimeoutException ->
            TimeoutError(message ?: "")

        this is IOException &&
                (this is UnknownHostException || this is ConnectException) ->
            NoConnectionError(message ?: "")

        // Without a response the code is 0 and the headers are empty, and a body that was never
        // read is recorded as the text "null".
        this is IOException ->
            IoError(
                url = request.url.toString(),
                code = response?.code ?: 0,
                headers = response?.headers
                    ?: Headers.headersOf(),
                body = body ?: "null",
                problem = toString()
            )

        else ->
            BadResponse(
                url = request.url.toString(),
                code = response?.code ?: 0,
                headers = response?.headers
                    ?: Headers.headersOf(),
                body = body ?: "null",
                problem = toString()
            )
    }
}

/** Keeps the cancel result, marked with the purchase token whose subscription was cancelled. */
private class CancelPremiumState(
    private val valueOrNull: PremiumResult,
    private val event: PremiumE.CancelPremium
) : (AppState) -> AppState {
    /**
     * Applied through update; only cancelPremium changes, wrapped in Content, and every other
     * state field is copied unchanged.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(cancelPremium = Content(valueOrNull.copy(cancelledToken = event.paymentToken)))
}

/** Hides the premium-expired dialog. */
private val DismissPremiumDialogAction: AppState.() -> AppState = { copy(showPremiumExpiredDialog = false) }
