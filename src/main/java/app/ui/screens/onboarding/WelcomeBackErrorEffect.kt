/*
 * Acts on a sign-in result on the welcome-back screen. Success finishes the activity. Failure
 * shows the error message as a snackbar and on the password field, then posts a session reset.
 */
package app.ui.screens.onboarding

import app.activity.toAppCompatActivity
import app.atom.TypedBase as AsyncResult
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.compose.ContentScope
import app.events.AppGlobals
import core.Session
import core.SessionE
import shared.Text

suspend fun WelcomeBackErrorEffect(
    sessionStateResult: AsyncResult<ErrorWithMsg, Session>?,
    scope: ContentScope,
    model: WelcomeBackModel,
) {
    val result = sessionStateResult
    // A null result is neither Idle nor Failure, and it is not Content either, so it does nothing,
    // just like a pending one.
    when {
        result is IdleResult -> {}
        (result !is Failure) -> {
            if (result is Content) {
                // Entered password looks valid -> close sign in and welcome back activity
                val activity = scope.context.toAppCompatActivity()
                activity.finish()
            }
        }
        else -> {
            // The field error and the reset are set only after showSnackbar returns, and both
            // reuse the same message.
            scope.snackbarHost.showSnackbar(result.value.error.asString(scope.context))
            model.password.error.value = Text.Pure(result.value.error.asString(scope.context))
            AppGlobals.checkNotFull(SessionE.ResetSession)
        }
    }
}
