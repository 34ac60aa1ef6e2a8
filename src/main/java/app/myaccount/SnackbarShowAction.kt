/*
 * Shows snackbars for a failed result and lets the user log out from them. Only a Failure does
 * anything; a success or a null result is ignored. A coroutine shows the described error with the
 * given action label and then shows the error again with no action. Separately, the view helper
 * shows a retry snackbar whose action also posts a logout.
 */
package app.myaccount

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.ui.platform.ComposeView
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase
import app.errors.ErrorMessages
import app.events.AppGlobals
import app.ui.helpers.formatString
import app.ui.helpers.snackbarWrapper
import core.LogoutState
import core.SessionE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

class SnackbarShowAction(
    private val result: TypedBase<ErrorWithMsg, LogoutState>?,
    private val scope: CoroutineScope,
    private val view: ComposeView,
    private val snackbarState: SnackbarHostState,
    private val context: Context,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        if (result is Failure) {
            val c: ErrorWithMsg = result.value
            // The launch returns at once, so the view snackbar below is requested without waiting
            // for these snackbars.
            scope.launch {
                val snackbarResult =
                    snackbarState.showSnackbar(ErrorMessages.describeError(context, c.error), message)
                // Tapping the action posts a logout; a dismissal is only logged.
                when (snackbarResult) {
                    SnackbarResult.Dismissed -> {
                        Timber.d("Snackbar dismissed")
                    }

                    SnackbarResult.ActionPerformed -> {
                        AppGlobals.checkNotFull(SessionE.Logout)
                    }
                }
                // showSnackbar suspends until its snackbar closes, so this second, action-less
                // snackbar appears only after the first one is gone.
                snackbarState.showSnackbar(ErrorMessages.describeError(context, c.error))
            }
            // The error text here is built from the view's context, not from the context passed
            // in.
            view.snackbarWrapper(
                ErrorMessages.describeError(view.context, c.error),
                view.formatString(R.string.retry)
            ) {
                AppGlobals.checkNotFull(SessionE.Logout)
            }
        }
    }
}
