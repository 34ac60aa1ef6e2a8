/*
 * ApiError sorts a failed API call into five cases: HTTP server errors, bad responses, I/O errors,
 * no connection and timeout. errorCode, describe and toLocalizedMessage each switch exhaustively
 * over these cases, so adding a subclass means extending all three. asString and hasErrorCode only
 * delegate. Only BadResponse and IoError keep the url, headers and body.
 */
package app.atom

import android.content.Context
import okhttp3.Headers
import sk.kimbinogreen.kimbino.R
import strings.localizedString

sealed class ApiError {
    abstract val message: String

    /**
     * Null for NoConnectionError and TimeoutError, which carry no HTTP status; the other three
     * return their own code.
     */
    val errorCode: Int?
        get() = when (this) {
            is BadResponse -> code
            is IoError -> code
            is ServerError -> code
            is NoConnectionError, is TimeoutError -> null
        }

    /**
     * Builds a one-line text for logs; it is not shown to users.
     */
    fun describe(): String = when (this) {
        is BadResponse -> "$problem code   : $code, url: $url, body: $body"
        is IoError -> "$problem code   : $code, url: $url, body: $body"
        is ServerError -> "$message code   : $code"
        is NoConnectionError -> "$message status : NoConnection"
        is TimeoutError -> "$message status : Timeout"
    }

    /** The text shown to the user for this error: [toLocalizedMessage]. */
    fun asString(ctx: Context): String = toLocalizedMessage(ctx)

    /** True for an HTTP failure with this status code (see the top-level [app.atom.hasErrorCode]). */
    fun hasErrorCode(code: Int): Boolean = app.atom.hasErrorCode(this, code)

    /**
     * ServerError shows its own message unless it is blank, so "" or "  " falls back to
     * error_message_server. BadResponse and IoError always use that generic server text.
     */
    fun toLocalizedMessage(ctx: Context): String =
        when (this) {
            is ServerError -> message.takeIf { it.isNotBlank() } ?: localizedString(R.string.error_message_server, ctx)
            is BadResponse -> localizedString(R.string.error_message_server, ctx)
            is IoError -> localizedString(R.string.error_message_server, ctx)
            is NoConnectionError -> localizedString(R.string.error_no_connection_title, ctx)
            is TimeoutError -> localizedString(R.string.error_message_timeout, ctx)
        }

    data class ServerError(val code: Int, val status: String, override val message: String) : ApiError() {
        override fun toString() = "KimBadResponse(code=$code, status=$status, message=$message)"
    }

    data class BadResponse(
        val url: String,
        val code: Int,
        val headers: Headers,
        val body: String,
        val problem: String
    ) : ApiError() {
        override val message get() = problem
    }

    data class IoError(
        val url: String,
        val code: Int,
        val headers: Headers,
        val body: String,
        val problem: String
    ) : ApiError() {
        override val message get() = problem

        override fun toString() =
            "IOException(url=$url, code=$code, headers=$headers, body=$body, problem=$problem)"
    }

    data class NoConnectionError(override val message: String) : ApiError() {
        override fun toString() = "NoConnection(message=$message)"
    }

    data class TimeoutError(override val message: String) : ApiError() {
        override fun toString() = "Timeout(message=$message)"
    }
}
