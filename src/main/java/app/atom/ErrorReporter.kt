/*
 * Reports API errors to Crashlytics by wrapping a message string in a new Throwable. logError
 * builds the message from the error type. Bad responses and IO errors give url, code, headers,
 * body and problem. Server errors use their own message. No-connection, timeout and any other
 * errors are not reported. hasErrorCode checks a bad response's status code.
 */
package app.atom

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * NoConnectionError, TimeoutError and unknown types are not reported. All branches return Unit.
 */
fun logError(error: ApiError?) =
    when (error) {
        is ApiError.BadResponse ->
            recordException(
                "Server Error -> Url: ${error.url}; Code: ${error.code}; " +
                    "Headers: ${error.headers}; Body: ${error.body}; " +
                    "Problem: ${error.problem}"
            )
        is ApiError.IoError ->
            recordException(
                "IOException Error -> Url: ${error.url}; Code: ${error.code}; " +
                    "Headers: ${error.headers}; Body: ${error.body}; " +
                    "Problem: ${error.problem}"
            )
        is ApiError.NoConnectionError -> Unit
        is ApiError.TimeoutError -> Unit
        is ApiError.ServerError ->
            recordException(error.message)
        else -> Unit
    }

/**
 * True only for a BadResponse with exactly this code, so an IoError with code 404 gives false.
 */
fun hasErrorCode(error: ApiError, code: Int) =
    error is ApiError.BadResponse &&
        error.code == code

fun recordException(message: String) =
    FirebaseCrashlytics.getInstance().recordException(Throwable(message))

/** The callers' name for the reporting functions above. */
object ErrorReporter {
    fun logError(error: ApiError?) = app.atom.logError(error)

    fun report(error: ApiError?) = app.atom.logError(error)
}
