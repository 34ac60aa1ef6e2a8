/*
 * Handles the session events of the app-wide state atom: sign-up, log-in, log-out, password reset
 * and change, account verification and profile refresh. Each network call builds an OkHttp request
 * and passes it to execute, which parses the JSON body, turns HTTP and exception failures into a
 * logged ApiError, and then wrapFailure adds a message taken from the coroutine context.
 * handleSessionEvent dispatches on the SessionE case. The loading cases store a call's result
 * through a lens into one AppState field. A tail function then reads that field back and, on
 * success, fires follow-up events through checkNotFull. Every state change is an AppState.() ->
 * AppState reducer passed to update.
 */
@file:JvmName("AppStateCopier")
@file:Suppress("UnsafeCallOnNullableType")

package core

import app.atom.ApiError
import app.atom.CoroutineMsg
import app.atom.ErrorReporter
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.GetRequest
import app.atom.JsonRootNode
import app.atom.NetworkUtils
import app.atom.Outcome
import app.atom.StateAtom
import app.atom.asBoolean
import app.atom.asIntOrNull
import app.atom.asArray as asList
import app.atom.asStringOrNull
import app.atom.child
import app.atom.load
import app.atom.timedValueOrNull
import app.atom.update
import app.events.checkNotFull
import billing.PurchaseCore
import billing.PurchaseToken
import core.card.CardE
import core.card.CardList
import core.model.CountryID
import core.shops.ShopLikeE
import core.shops.ShopsAfterRegE
import core.shops.ShopsFilter
import zalbeLor.FE
import json.builder.RequestHeaders
import kotlinx.coroutines.delay
import com.android.billingclient.api.ProductDetails as MessageItem
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import api.SignupBody
import api.UrlBuilder
import optics.Lenses
import ui.BottomBarNav
import ui.SignalNav
import ui.screens.onboarding.LoginEntryPoint
import com.google.gson.JsonParser
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Posts the sign-up body to auth/signup/ and parses a 200 or 201 body with parseRegistration. Like
 * every call here, it must run in a coroutine context that holds a CoroutineMsg, because
 * wrapFailure requires one on failure.
 */
suspend fun signup(
    client: OkHttpClient,
    type: LoginType,
    id: CountryID
): Outcome<ErrorWithMsg, RegistrationResponse> {

    val req = NetworkUtils.newRequest(
        UrlBuilder.build("auth/signup/"),
        RequestHeaders.defaultHeaders(),
        SignupBody(id, type)
    )

    return execute(client, req) { it.parseRegistration() }.wrapFailure()
}

/**
 * Posts the email to auth/psw-reset/; a successful body is read as a JSON array and wrapped in
 * PasswordResetRespond.
 */
suspend fun resetPassword(
    client: OkHttpClient,
    email: String
): Outcome<ErrorWithMsg, PasswordResetRespond> {

    val req = NetworkUtils.newRequest(
        UrlBuilder.build("auth/psw-reset/"),
        RequestHeaders.defaultHeaders(),
        JsonEmailBody(email)
    )

    return execute(client, req) { PasswordResetRespond(it.asList()) }.wrapFailure()
}

/** Changes the logged-in user's password from [oldPassword] to [newPassword]. */
suspend fun changePassword(
    client: OkHttpClient,
    oldPassword: String,
    newPassword: String
): Outcome<ErrorWithMsg, Unit> {

    val req = NetworkUtils.newRequest(
        UrlBuilder.build("auth/psw-change/"),
        RequestHeaders.defaultHeaders(),
        JsonPasswordChangeBody(oldPassword, newPassword)
    )

    // The parser ignores the body, so any 200 or 201 reply counts as success with Unit.
    return execute(client, req) { }.wrapFailure()
}

/**
 * Token and user id are read from the given session; either is null when no session is held. Any
 * 200 or 201 reply maps to true.
 */
suspend fun verifyAccount(
    client: OkHttpClient,
    state: SessionState
): Outcome<ErrorWithMsg, Boolean> {

    val token = state.token?.value
    val uid = state.sessionData()?.userID?.value

    // Unlike the other calls, this one is built with buildRequest and GetRequest, so it carries no
    // body.
    val req = NetworkUtils.buildRequest(
        UrlBuilder.build("verify/?token=$token&uid=$uid"),
        RequestHeaders.defaultHeaders(),
        GetRequest
    )
    return execute(client, req) { true }.wrapFailure()
}

//PARSING
fun JsonRootNode.parseRegistration(): RegistrationResponse {
    return RegistrationResponse(
        authKey = child("authKey").asStringOrNull().orEmpty(),
        bearer = child("bearer").asStringOrNull().orEmpty(),
        email = child("email").asStringOrNull().orEmpty(),
        id = child("id").asIntOrNull() ?: 0,
        isConfirmed = child("isConfirmed").asBoolean() ?: false,
        isNew = child("is_new").asBoolean() ?: false
    )
}

/**
 * Only the country, city and wizard flag carry over. Every other field takes its default, except
 * the given ones. Notifications keep everything but the push subscription state.
 */
fun AppState.clearedState(
    cardList: CardList,
    messages: Map<String, MessageItem>,
    messages1: Map<String, MessageItem>,
    purchases: Map<PurchaseToken, PurchaseCore>,
    token: String
): AppState = AppState(
    countryID = this.countryID,
    currentCity = this.currentCity,
    wasShownWizard = this.wasShownWizard,
    localCards = cardList,
    skuSubsProducts = messages,
    skuInAppProducts = messages1,
    purchases = purchases,
    uuid = token,
    notifications = this.notifications.copy(subscribe = null)
)

/**
 * Some branches suspend on a network call and then read atom.value again, so the state they act on
 * can differ from the state at entry.
 */
suspend fun StateAtom<AppState>.handleSessionEvent(
    client: OkHttpClient,
    event: SessionE
) {
    when (event) {
        is SessionE.Login -> {
            // Clearing first means loginTail can only see the result of this attempt, not an older
            // one. This clear also runs when a session is already held.
            update(LoginStart)
            // A log-in while already logged in does nothing beyond the clear above.
            when (val session = this.value.session) {
                is SessionState.Unlogged -> {
                    // setSuspend returns a suspend lambda that the trailing () calls at once, so
                    // the request runs inside the loader block with an empty before step. The
                    // loader writes the outcome into loginState.
                    load(Lenses.of({ it.loginState }, { state, value -> state.copy(loginState = value) }), null) {
                        setSuspend(
                            beforeRequest = {}
                        ) {
                            LoginSuspendFunction(client, event, this@handleSessionEvent)()
                        }()
                    }
                    // loginTail reads loginState from the atom, so it depends on load having
                    // stored the result before returning.
                    loginTail(this, event)
                }

                is SessionState.Logged -> {
                }
            }
        }

        SessionE.ResetSession -> {
            update(ResetSessionUpdate)
        }

        is SessionE.CleanError -> {
            // Only fields that hold a Failure are cleared; a success or an empty field is left as
            // it is.
            this.value.also { loginOps ->
                if (loginOps.loginState is Failure) {
                    update(ClearLoginState)
                }
                if (loginOps.registration is Failure) {
                    update(ClearRegistration)
                }
            }
        }

        is SessionE.LoggedOut -> {
            // Favourites must be read before LogoutUpdate, because clearedState does not carry
            // favouriteShops over, so the ids would be gone afterwards.
            val favorites = this.value.favouriteShops

            val favoriteIdList = favorites.keys.toList()
            update(LogoutUpdate(event.result))
            checkNotFull(
                FirebaseE.UnsubscribeFromAllTopics(favoriteIdList)
            )

            // Set after the log-out reducer, so the cleared state still records which event
            // produced it.
            update { copy(lastEvent = event) }
        }

        is SessionE.Logout -> {
            // The log-out row, or a 401 that remote config lets end the session: the held session
            // is logged out through the LoggedOut reducers. Without a session there is nothing to end.
            this.value.session.sessionData()?.let { session ->
                checkNotFull(SessionE.LoggedOut(app.atom.Content(LogoutState()), session.loginType))
            }
        }
        is SessionE.Register -> {
            // Same pattern as log-in: clear the field, load signup's outcome into registration,
            // then let registrationTail react to it.
            update(RegisterStart)
            load(Lenses.of({ it.registration }, { state, value -> state.copy(registration = value) }), null) {
                setSuspend(
                    beforeRequest = {}
                ) {
                    signup(client, event.data, event.countryID)
                }()
            }
            registrationTail(this, event)
        }

        is SessionE.Registered -> {
            // afterRegistration = true makes loginTail clear the new-session flag and request the
            // shop pick for the new account.
            val login = SessionE.Login(
                loginType = event.loginType,
                countryID = event.countryID,
                afterRegistration = true,
                loginFlowParams = event.loginFlowParams
            )
            checkNotFull(login)
            // lastEvent holds this Login for 500 ms and is then replaced by the Registered event.
            update(LoginUpdate(login))

            delay(500L)
            update(TokenUpdateCallback(event))
        }

        is SessionE.ResetPassword -> {
            // The outcome is kept in passwordRestarted until ClearResetPassword sets it back to
            // null.
            load(Lenses.of({ it.passwordRestarted }, { state, value -> state.copy(passwordRestarted = value) }), null) {
                setSuspend(
                    beforeRequest = {}
                ) {
                    resetPassword(client, event.email)
                }()
            }
        }

        is SessionE.SendEmailToVerifyAccount -> {
            // The snapshot is taken before loading, so verification uses the session as it was
            // when the event arrived.
            val state = this.value
            load(Lenses.of({ it.verifyAccount }, { state, value -> state.copy(verifyAccount = value) }), null) {
                setSuspend(
                    beforeRequest = {}
                ) {
                    verifyAccount(client, state.session)
                }()
            }
        }

        // Runs only while a session is held. It posts an empty body to profile/ and parses the
        // reply with the session's login type.
        SessionE.RefreshUrid -> {
            this.value.session.sessionData()?.let { sessionData ->
                val req = NetworkUtils.newRequest(
                    url = UrlBuilder.build("profile/"),
                    headers = RequestHeaders.defaultHeaders(),
                    body = "".toRequestBody(null)
                )
                val result = execute(client, req) { nodes ->
                    nodes.parseProfile(sessionData.loginType)
                }.wrapFailure()
                // A failed refresh leaves the state untouched; the error is only logged inside
                // execute.
                when (result) {
                    is Outcome.Failure -> {}
                    is Outcome.Success -> {
                        val profile = result.value
                        // The session is read again, since it may have changed during the request
                        val currentSession = this.value.session.sessionData()
                        // A profile without a urid is dropped. Otherwise its email, subscription,
                        // confirmation flag and urid replace those in the current session.
                        if (currentSession != null && profile.urid != null) {
                            update(ProfileUpdate(currentSession, profile))
                        }
                    }
                }
            }
        }

        is SessionE.ClearResetPassword -> {
            update(ClearResetPasswordUpdate)
        }

        is SessionE.DebugRemoveUrid -> {
            // Without a session there is nothing to change.
            this.value.session.sessionData()?.let {
                update(RemoveUridUpdate(it))
            }
        }
    }
}

//LOGIN
private fun loginTail(
    atom: StateAtom<AppState>,
    loginEvent: SessionE.Login
) {

    // This is the value that load stored for this attempt; null means no result was stored.
    val loginState = atom.value.loginState

    if (loginState != null) {
        // This is non-null only when the stored result holds a session, so a failed log-in skips
        // the whole success path.
        val someSession = loginState.timedValueOrNull()
        if (someSession != null) {

            atom.update(LoginPendingUpdate(loginEvent))

            // Computing the tab can itself dispatch a shop like when the entry point is
            // FromShopListLike.
            val nav = loginNav(loginEvent.loginFlowParams)

            // Update main state
            atom.update(
                LoggedInStateUpdate(
                    store = atom,
                    session = someSession,
                    sessionFlow = loginState,
                    nav = nav
                )
            )

            //Additional
            if (loginEvent.afterRegistration || someSession.isNew) {
                // This only acts when the state holds a Logged session; Unlogged is returned
                // unchanged.
                atom.update(ClearSessionFlag)

                // Shops for the pick screen are filtered by the country held in the state at this
                // point.
                val fetchShopsForAccountE = atom.value.countryID.let { country ->
                    ShopsAfterRegE.LoadShopsForRegPick(ShopsFilter(country))
                }

                checkNotFull(fetchShopsForAccountE)
            }

            checkNotFull(NotificationE.SubscribeToPushNotification)

            checkNotFull(CardE.Add())

            // lastEvent was set to the Login above, so it ends up null once the success steps are
            // done.
            atom.update(ClearLoginFlow)
        }

        // This runs on both paths whenever a result exists. It writes back the value read at the
        // start, over any change that the reducers above made to loginState.
        atom.update(LoginStateFallback(loginState))
    }
}

/**
 * On success it records the Register event and dispatches Registered, whose handler starts the
 * log-in. On failure it does nothing, and the Failure stays in registration for CleanError to
 * clear.
 */
private fun registrationTail(
    atom: StateAtom<AppState>,
    event: SessionE.Register
) {
    val registrationState = atom.value.registration

    if (registrationState != null) {
        val someSession = registrationState.timedValueOrNull()
        if (someSession != null) {
            atom.update { copy(lastEvent = event) }
            checkNotFull(
                SessionE.Registered(
                    event.countryID,
                    event.data,
                    loginFlowParams = event.loginFlowParams
                )
            )
        }
    }
}

/**
 * Picks the tab to show after log-in. Entry points that need a follow-up on that tab pass
 * themselves along in SignalNav, and FromHomePageBanner and No get the default BottomBarNav.
 */
private fun loginNav(params: LoginEntryPoint): BottomBarNav {
    return when (params) {
        is LoginEntryPoint.FromOnboarding -> BottomBarNav(Tab.HOME, SignalNav(params))
        is LoginEntryPoint.FromTabCards -> BottomBarNav(Tab.CARDS)
        is LoginEntryPoint.NavigateToMyShopsTab -> BottomBarNav(Tab.SHOPS)
        is LoginEntryPoint.FromShopListLike -> {
            // The like is dispatched as a side effect of choosing the tab, so it fires once per
            // successful log-in from that entry point.
            checkNotFull(
                ShopLikeE.Like(
                    params.shop.shopID,
                    params.shop.shopName,
                    FE.FollowShopLocation.ShopList
                )
            )
            BottomBarNav(Tab.SHOPS, SignalNav(params))
        }

        is LoginEntryPoint.FromOther -> BottomBarNav(Tab.SHOPPING_LIST)
        is LoginEntryPoint.FromLeafletDetail -> BottomBarNav(
            Tab.HOME,
            SignalNav(params)
        )

        is LoginEntryPoint.FromStoriesFavoriteRecommendation -> BottomBarNav(
            Tab.HOME,
            SignalNav(params)
        )

        is LoginEntryPoint.MyAccount -> BottomBarNav(Tab.ACCOUNT)

        is LoginEntryPoint.FromStoriesLike -> BottomBarNav(
            Tab.HOME,
            SignalNav(params)
        )

        is LoginEntryPoint.FromHomePageBanner,
        is LoginEntryPoint.No -> BottomBarNav()
    }
}

/**
 * A result counts as success only when the parsed code is 2xx and the HTTP code is 200 or 201.
 * Every failure is logged before it is returned, and only cancellation escapes as an exception.
 */
private suspend fun <T> execute(
    client: OkHttpClient,
    request: Request,
    parser: (JsonRootNode) -> T
): Outcome<ApiError, T> {
    // Both are declared outside the try so the catch can report the status, headers and body when
    // the failure comes after the reply arrived.
    var response: Response? = null
    var text: String? = null
    return try {

        val c = client.newCall(request)
        val r = NetworkUtils.awaitCall(c)
        response = r

        // A reply without a body throws here; it lands in the catch and becomes BadResponse, or
        // IoError if reading fails with an IOException.
        val body = r.body!!.string()
        text = body

        // A body that is not JSON makes parseString throw, and because text is already set, the
        // raw body goes into the error.
        val node = JsonRootNode(JsonParser.parseString(body))
        // parseError gives the code that decides the outcome from the JSON body and the HTTP code,
        // so a 2xx reply can still fail here.
        val finalResponse = NetworkUtils.parseError(
            responseBody = node,
            code = r.code
        )

        NetworkUtils.logGrafanaResponse(
            req = request,
            res = r,
            body = body
        )

        NetworkUtils.handleUnauthorized(
            request = r.request,
            response = r
        )

        if (finalResponse.code in 200..299) {
            // Example: an HTTP 204 reply whose parsed code is 204 is not parsed; it becomes
            // ServerError(204) with an empty status and message.
            if (r.code == 200 || r.code == 201) {
                val json = parser(node)
                Outcome.Success(json)
            } else {
                val error = ApiError.ServerError(
                    code = r.code,
                    status = "",
                    message = ""
                )
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            // For non-2xx results, the status and message come from parseError, and a null message
            // becomes an empty string.
            val error = ApiError.ServerError(
                code = finalResponse.code,
                status = finalResponse.status,
                message = finalResponse.message ?: ""
            )
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {

        // Cancellation is rethrown so the coroutine stops instead of being reported as a network
        // failure. Kotlin's CancellationException is this same class on the JVM.
        if (e is CancellationException) {
            throw e
        } else {
            // When the failure happens before any reply, the code is 0, the headers are empty and
            // the body is the text null.
            val error = e.failureOf(
                requestUrl = request.url.toString(),
                code = response?.code ?: 0,
                headers = response?.headers ?: headersOf(),
                body = text ?: "null"
            )
            ErrorReporter.logError(error)
            NetworkUtils.logGrafanaError(request, response, text, error)
            Outcome.Failure(error)
        }
    }
}

/**
 * Order matters: SocketTimeoutException, UnknownHostException and ConnectException are all
 * IOExceptions, so they must be tested before the general IOException branch.
 */
private fun Exception.failureOf(
    requestUrl: String,
    code: Int,
    headers: Headers,
    body: String
): ApiError = when (this) {
    is SocketTimeoutException ->
        ApiError.TimeoutError(message ?: "")

    is UnknownHostException,
    is ConnectException ->
        ApiError.NoConnectionError(message ?: "")

    is IOException ->
        ApiError.IoError(requestUrl, code, headers, body, this.toString())

    else ->
        ApiError.BadResponse(requestUrl, code, headers, body, this.toString())
}

/**
 * On failure it takes msg from the CoroutineMsg element of the current coroutine context; with no
 * such element, or a null msg, the !! throws. A success is returned as it is.
 */
private suspend fun <T> Outcome<ApiError, T>.wrapFailure(): Outcome<ErrorWithMsg, T> {
    return when (this) {
        is Outcome.Failure -> {
            val msg = coroutineContext[CoroutineMsg.Key]?.msg!!
            Outcome.Failure(
                ErrorWithMsg(
                    msg = msg,
                    error = value
                )
            )
        }

        is Outcome.Success -> this
    }
}

/** Wraps a request so a loader can run it in place; [beforeRequest] runs just before the request. */
private fun <T, R> setSuspend(beforeRequest: () -> T, block: suspend () -> R): suspend () -> R = {
    beforeRequest()
    block()
}

//STATE UPDATES
/** Clears the previous log-in result, so the loader sends a fresh request. */
private val LoginStart: AppState.() -> AppState = { copy(loginState = null) }

/** Clears the previous registration result, so the loader sends a fresh request. */
private val RegisterStart: AppState.() -> AppState = { copy(registration = null) }

/** Forgets a finished or failed log-in or registration attempt. */
private val ResetSessionUpdate: AppState.() -> AppState = { copy(loginState = null, registration = null) }

/**
 * Used by CleanError only when loginState holds a Failure.
 */
private val ClearLoginState: AppState.() -> AppState = { copy(loginState = null) }

/**
 * Used by CleanError only when registration holds a Failure.
 */
private val ClearRegistration: AppState.() -> AppState = { copy(registration = null) }

/**
 * Ends the reset-password result so the next reset starts from an empty field.
 */
private val ClearResetPasswordUpdate: AppState.() -> AppState = { copy(passwordRestarted = null) }

/** Records the log-in being completed; the analytics observer in the app reads it. */
private fun LoginPendingUpdate(login: SessionE.Login): AppState.() -> AppState = { copy(lastEvent = login) }

/** Records the log-in that a finished registration starts. */
private fun LoginUpdate(login: SessionE.Login): AppState.() -> AppState = { copy(lastEvent = login) }

/** Records the finished registration; the analytics observer logs the sign-up from it. */
private fun TokenUpdateCallback(event: SessionE.Registered): AppState.() -> AppState = { copy(lastEvent = event) }

/** The log-in flow is over: nothing is pending any more. */
private val ClearLoginFlow: AppState.() -> AppState = { copy(lastEvent = null) }

/** A new account has been handled once, so the session no longer counts as new. */
private val ClearSessionFlag: AppState.() -> AppState = {
    when (val session = session) {
        is SessionState.Logged -> copy(session = SessionState.Logged(session.session.copy(isNew = false)))
        // Without a session there is no flag to clear.
        SessionState.Unlogged -> this
    }
}

/** Puts the log-in result back into the state. */
private fun LoginStateFallback(loginState: app.atom.TypedBase<ErrorWithMsg, Session>): AppState.() -> AppState =
    { copy(loginState = loginState) }

/**
 * Logging out starts from the cleared state (country, city, wizard flag, local cards, products,
 * purchases and the device uuid carry over) and keeps the log-out result.
 */
private fun LogoutUpdate(result: app.atom.TypedBase<ErrorWithMsg, LogoutState>?): AppState.() -> AppState = {
    clearedState(localCards, skuSubsProducts, skuInAppProducts, purchases, uuid).copy(logoutState = result)
}

/** Takes the account data that the profile call returned into the session. */
private fun ProfileUpdate(session: Session, profile: Profile): AppState.() -> AppState = {
    copy(
        session = SessionState.Logged(
            session.copy(
                email = profile.email,
                subscription = profile.subscription,
                isConfirmed = profile.isConfirmed,
                urid = profile.urid
            )
        )
    )
}

/** Debug: drops the urid from the session. */
private fun RemoveUridUpdate(session: Session): AppState.() -> AppState =
    { copy(session = SessionState.Logged(session.copy(urid = null))) }
