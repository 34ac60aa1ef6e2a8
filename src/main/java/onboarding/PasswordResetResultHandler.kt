/*
 * Reacts to a password-reset result. On Success or Failure it first sends
 * SessionE.ClearResetPassword, then reports through one of the two callbacks. A null result, or
 * any other kind of result, does nothing. notFoundAsBadResponse reshapes a ServerError 404
 * beforehand, so the 404 check below can match it.
 */
package onboarding

import app.atom.TypedBase
import app.atom.ApiError
import okhttp3.Headers
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.Content as Success
import app.atom.hasErrorCode
import core.PasswordResetRespond
import core.SessionE
import app.events.AppGlobals
import shared.Text
import sk.kimbinogreen.kimbino.R

/** Handles password reset success/failure. */
internal class PasswordResetResultHandler(
    val resultFlow: TypedBase<ErrorWithMsg, PasswordResetRespond>?,
    val loadingState: (Boolean) -> Unit,
    val errorState: (ForgotPasswordUiState) -> Unit
) : () -> Unit {
    override fun invoke() {
        val p = resultFlow
        when {
            p is Success<*> -> {
                AppGlobals.checkNotFull(SessionE.ClearResetPassword)
                // Success reports only true through loadingState; the response body is not passed
                // on.
                loadingState(true)
            }
            p is Failure<*> -> {
                AppGlobals.checkNotFull(SessionE.ClearResetPassword)
                val messageResId = if ((p.value as ErrorWithMsg).error.hasErrorCode(500)) R.string.error_message_server
                    else R.string.error_message_server
                val key = if ((p.value as ErrorWithMsg).error.hasErrorCode(400)) R.string.log_error_400 else messageResId
                // The checks are layered so that 404 wins over 400, and 400 over the default. Code
                // 404 ends on reset_pwd__failure_message_email_not_exists, 400 on log_error_400,
                // and any other code on error_message_server.
                val resolved = if ((p.value as ErrorWithMsg).error.hasErrorCode(404)) R.string.reset_pwd__failure_message_email_not_exists else key
                // fillEmail is true for every failure, whichever message is chosen.
                errorState(ForgotPasswordUiState(
                    message = Text.Resource(resolved),
                    fillEmail = true
                ))
            }
        }
    }
}

/**
 * The reset's result in the form [PasswordResetResultHandler] reads: the server's 404 (no account
 * uses the address), which arrives as a ServerError, as the BadResponse that hasErrorCode matches.
 * Any other result stays as it is.
 */
internal fun TypedBase<ErrorWithMsg, PasswordResetRespond>?.notFoundAsBadResponse(): TypedBase<ErrorWithMsg, PasswordResetRespond>? {
    // A non-Failure or null receiver is returned unchanged.
    val failure = this as? Failure<ErrorWithMsg> ?: return this
    val error = failure.value.error as? ApiError.ServerError ?: return this
    if (error.code != 404) return this
    // Only code and message carry over; the other BadResponse fields are empty strings, with empty
    // headers.
    val notFound = ApiError.BadResponse("", error.code, Headers.headersOf(), "", error.message)
    // Both copy calls keep the remaining Failure and ErrorWithMsg fields and swap only the error.
    return failure.copy(value = failure.value.copy(error = notFound))
}
