/*
 * Turns each ApiError subtype into user-facing text. Server errors keep their own message, and
 * every other kind loads a string resource. No-connection and I/O errors share the same
 * connecting-problem string.
 */
package app.errors

import android.content.Context
import app.atom.ApiError
import helpers.getStringCompat
import sk.kimbinogreen.kimbino.R

object ErrorMessages {
    @JvmStatic
    fun describeError(context: Context, error: ApiError) = when (error) {
        is ApiError.ServerError -> error.message
        is ApiError.BadResponse -> getStringCompat(R.string.error_message_server, context)
        is ApiError.TimeoutError -> getStringCompat(R.string.error_message_timeout, context)
        is ApiError.NoConnectionError -> getStringCompat(R.string.error_message_connecting_problem, context)
        is ApiError.IoError -> getStringCompat(R.string.error_message_connecting_problem, context)
    }
}
