/*
 * Shows a snackbar whose text is the error message of a failure result, resolved to a string with
 * the given context.
 */
package ui

import android.content.Context
import androidx.compose.material.SnackbarHostState
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase

private suspend fun showSnackbarCoroutine(
	snackbarHostState: SnackbarHostState,
	messageFactory: TypedBase<ErrorWithMsg, Unit>,
	context: Context
) {
	snackbarHostState.showSnackbar(message = (messageFactory as Failure<ErrorWithMsg>).value.error.asString(context))
}
