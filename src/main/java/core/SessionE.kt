/*
 * Defines a closed set of session messages implementing UserSession. Payload-free cases are
 * singleton objects; the others are data classes carrying a login type, country or login entry
 * point. Because the class is sealed, a when over it can be exhaustive.
 */
package core

import androidx.annotation.Keep
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.UserSession
import core.model.CountryID
import ui.screens.onboarding.LoginEntryPoint

@Keep
sealed class SessionE : UserSession {
    @Keep
    object CleanError : SessionE()

    @Keep
    object ClearResetPassword : SessionE()

    @Keep
    object DebugRemoveUrid : SessionE()

    /**
     * result is nullable, so a logout can be reported without a typed success or error value.
     */
    @Keep
    data class LoggedOut(
        val result: TypedBase<ErrorWithMsg, LogoutState>?,
        val loginType: LoginType,
    ) : SessionE()

    /**
     * afterRegistration defaults to false, so callers may omit it.
     */
    @Keep
    data class Login(
        val loginType: LoginType,
        val countryID: CountryID,
        val afterRegistration: Boolean = false,
        val loginFlowParams: LoginEntryPoint,
    ) : SessionE()

    @Keep
    object Logout : SessionE()

    @Keep
    object RefreshUrid : SessionE()

    @Keep
    data class Register(
        val data: LoginType,
        val countryID: CountryID,
        val loginFlowParams: LoginEntryPoint
    ) : SessionE()

    @Keep
    data class Registered(
        val countryID: CountryID,
        val loginType: LoginType,
        val loginFlowParams: LoginEntryPoint
    ) : SessionE()

    @Keep
    data class ResetPassword(
        val email: String
    ) : SessionE()

    @Keep
    object ResetSession : SessionE()

    @Keep
    object SendEmailToVerifyAccount : SessionE()
}
