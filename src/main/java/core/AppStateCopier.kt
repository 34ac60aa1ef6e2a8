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
import app.atom.asList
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
import message.MessageItem
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import request.SignupBody
import api.UrlBuilder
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

suspend fun verifyAccount(
    client: OkHttpClient,
    state: SessionState
): Outcome<ErrorWithMsg, Boolean> {

    val token = state.token?.value
    val uid = state.sessionData()?.userID?.value

    val req = NetworkUtils.buildRequest(
        UrlBuilder.build("verify/?token=$token&uid=$uid"),
        RequestHeaders.defaultHeaders(),
        GetRequest
    )
    return execute(client, req) { true }.wrapFailure()
}

//PARSING
fun JsonRootNode.parseRegistration(): RegistrationResponse {
    // Missing or null fields fall back to "", 0 or false, so a sparse body still yields a
    // response.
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
 * the given ones. Notifications keep everything but shopTallerio.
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
    cardList = cardList,
    messages = messages,
    messages1 = messages1,
    purchases = purchases,
    token = token,
    notifications = this.notifications.copy(shopTallerio = null)
)

suspend fun StateAtom<AppState>.handleSessionEvent(
    client: OkHttpClient,
    event: SessionE
) {
    when (event) {
        is SessionE.Login -> {
            update(LoginStart)
            // A session that is already logged in gets no request. LoginStart has still been
            // applied.
            when (val session = this.current.session) {
                is SessionState.Unlogged -> {
                    load(LoginStateAccessor.tabScreen(), null) {
                        setSuspend(
                            println = {}
                        ) {
                            client.login(event.loginType, event.countryID, token)
                        }()
                    }
                    // This runs after load returns and acts on the loginState that load left in
                    // the atom.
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
            // Only failed states are cleared. A success or pending value is kept.
            this.current.also { loginOps ->
                if (loginOps.loginState is Failure) {
                    update(ClearLoginState)
                }
                if (loginOps.registration is Failure) {
                    update(ClearRegistration)
                }
            }
        }

        is SessionE.LoggedOut -> {
            // The favourite IDs are taken before LogoutUpdate, so the unsubscribe list reflects
            // the state as it was before that update.
            val favorites = this.current.favouriteShops

            val favoriteIdList = favorites.keys.toList()
            update(LogoutUpdate(event.result))
            checkNotFull(
                FirebaseE.UnsubscribeFromAllTopics(favoriteIdList)
            )

            update(FavouriteUpdate(event))
        }

        is SessionE.Logout -> {}
        is SessionE.Register -> {
            update(RegisterStart)
            load(AppStateRegistration.z(), null) {
                setSuspend(
                    println = {}
                ) {
                    signup(client, event.data, event.countryID)
                }()
            }
            // Reads the registration state left by load. Only a successful one continues into
            // Registered, which then logs in with afterRegistration set.
            registrationTail(this, event)
        }

        is SessionE.Registered -> {
            // afterRegistration = true makes loginTail clear the session flag and request shops
            // for the country pick.
            val login = SessionE.Login(
                loginType = event.loginType,
                countryID = event.countryID,
                afterRegistration = true,
                loginFlowParams = event.loginFlowParams
            )
            checkNotFull(login)
            update(LoginUpdate(login))

            delay(500L)
            update(TokenUpdateCallback(event))
        }

        is SessionE.ResetPassword -> {
            load(PasswordRestartedProperty.setter(), null) {
                setSuspend(
                    println = {}
                ) {
                    resetPassword(client, event.email)
                }()
            }
        }

        is SessionE.SendEmailToVerifyAccount -> {
            val state = this.current
            load(VerifyAccountProperty.setter(), null) {
                setSuspend(
                    println = {}
                ) {
                    verifyAccount(client, state.session)
                }()
            }
        }

        SessionE.RefreshUrid -> {
            this.current.session.sessionData()?.let { sessionData ->
                val req = NetworkUtils.newRequest(
                    url = UrlBuilder.build("profile/"),
                    headers = RequestHeaders.defaultHeaders(),
                    body = "".toRequestBody(null)
                )
                val result = execute(client, req) { nodes ->
                    nodes.parseProfileResponse(sessionData.loginType)
                }.wrapFailure()
                when (result) {
                    is Outcome.Failure -> {}
                    is Outcome.Success -> {
                        val profile = result.value
                        // The session is read again, since it may have changed during the request
                        val currentSession = this.current.session.sessionData()
                        // A profile without a urid, or a session that ended meanwhile, leaves
                        // state untouched.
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
            this.current.session.sessionData()?.let {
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

    // A null loginState makes this whole tail do nothing.
    val loginState = atom.value.loginState

    if (loginState != null) {
        val someSession = loginState.timedValueOrNull()
        if (someSession != null) {

            atom.update(LoginPendingUpdate(loginEvent))

            val nav = loginNav(loginEvent.loginFlowParams)

            // Update main state
            atom.update(
                LoggedInStateUpdate(
                    atom = atom,
                    someSession = someSession,
                    loginState = loginState,
                    nav = nav
                )
            )

            //Additional
            if (loginEvent.afterRegistration || someSession.isNew()) {
                // This runs for a fresh registration or for a new account signing in directly.
                atom.update(ClearSessionFlag)

                val fetchShopsForAccountE = atom.value.countryID.let { country ->
                    ShopsAfterRegE.LoadShopsForRegPick(ShopsFilter(country))
                }

                checkNotFull(fetchShopsForAccountE)
            }

            checkNotFull(NotificationE.SubscribeToPushNotification)

            checkNotFull(CardE.Add())

            // The login flow is cleared only after all follow-up events have been dispatched.
            atom.update(ClearLoginFlow)
        }

        atom.update(LoginStateFallback(loginState))
    }
}

private fun registrationTail(
    atom: StateAtom<AppState>,
    event: SessionE.Register
) {
    val registrationState = atom.value.registration

    if (registrationState != null) {
        val someSession = registrationState.timedValueOrNull()
        if (someSession != null) {
            atom.update(DispatchLambda(event))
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

private fun loginNav(params: LoginEntryPoint): BottomBarNav {
    return when (params) {
        is LoginEntryPoint.FromOnboarding -> BottomBarNav(Tab.HOME, SignalNav(params))
        is LoginEntryPoint.FromTabCards -> BottomBarNav(Tab.CARDS)
        is LoginEntryPoint.NavigateToMyShopsTab -> BottomBarNav(Tab.SHOPS)
        is LoginEntryPoint.FromShopListLike -> {
            // This branch also dispatches the pending Like as a side effect while the target tab
            // is chosen.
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

private suspend fun <T> execute(
    client: OkHttpClient,
    request: Request,
    parser: (JsonRootNode) -> T
): Outcome<ErrorWithMsg, T> {
    // These are held outside the try so the catch can report how far the call got.
    var response: Response? = null
    var text: String? = null
    return try {

        val c = client.newCall(request)
        val r = NetworkUtils.awaitCall(c)
        response = r

        val body = r.body!!.string()
        text = body

        // The body is parsed as JSON before the status is checked, so an error response also needs
        // a JSON body to produce a ServerError.
        val node = JsonRootNode(JsonParser.parseString(body))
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

        // Success needs both codes. The code from parseError must be in 200..299 and the raw HTTP
        // code must be 200 or 201. A 204, for example, becomes a ServerError(204) with an empty
        // error and message, and the parser never runs.
        if (finalResponse.code in 200..299) {
            if (r.code == 200 || r.code == 201) {
                val json = parser(node)
                Outcome.Success(json)
            } else {
                val error = ApiError.ServerError(
                    code = r.code,
                    error = "",
                    message = ""
                )
                ErrorReporter.logError(error)
                Outcome.Failure(error)
            }
        } else {
            val error = ApiError.ServerError(
                code = finalResponse.code,
                error = finalResponse.status,
                message = finalResponse.message ?: ""
            )
            ErrorReporter.logError(error)
            Outcome.Failure(error)
        }
    } catch (e: Exception) {

        // Cancellation is rethrown so the coroutine still stops. It is not reported or turned into
        // a Failure.
        if (e is CancellationException) {
            throw e
        } else {
            // The response and text captured so far go into the report. If the call fails before a
            // response arrives, code is 0, headers are empty and body is "null".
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
 * Timeout, unknown host and connect errors are all IOException subclasses, so they must be matched
 * before the IOException branch. Non-IO exceptions, such as a body that is not valid JSON, become
 * BadResponse.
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
 * On failure this needs a CoroutineMsg in the coroutine context, or the `!!` throws. Success is
 * returned unchanged and never reads the context.
 */
private suspend fun <T> Outcome<ErrorWithMsg, T>.wrapFailure(): Outcome<ErrorWithMsg, T> {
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
