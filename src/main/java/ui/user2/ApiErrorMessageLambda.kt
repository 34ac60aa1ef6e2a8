/*
 * Turns the ApiError given to the constructor into text for the user. Localized strings are looked
 * up inside composition, which is why invoke is @Composable.
 */
package ui.user2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.atom.ApiError
import app.atom.ApiError.BadResponse
import app.atom.ApiError.IoError
import app.atom.ApiError.NoConnectionError
import app.atom.ApiError.ServerError
import app.atom.ApiError.TimeoutError
import java.net.HttpURLConnection
import sk.kimbinogreen.kimbino.R

internal class ApiErrorMessageLambda(error: ApiError) {
    private val error = error

    // The message always describes the captured error, not the argument.
    @Composable
    operator fun invoke(it: ApiError): String {
        val error = this.error
        when {
            // BadResponse codes 408, 410, 400, 401 and 402 each have their own string. Any other
            // code, for example 500, falls through to error_message_server.
            error is BadResponse -> return when (error.code) {
                HttpURLConnection.HTTP_CLIENT_TIMEOUT -> stringResource(
                    id = R.string.login_error_408
                )
                HttpURLConnection.HTTP_GONE -> stringResource(id = R.string.login_error_410)
                HttpURLConnection.HTTP_BAD_REQUEST -> stringResource(id = R.string.log_error_400)
                HttpURLConnection.HTTP_UNAUTHORIZED -> stringResource(id = R.string.login_error_401)
                HttpURLConnection.HTTP_PAYMENT_REQUIRED -> stringResource(id = R.string.log_error_402)
                else -> stringResource(id = R.string.error_message_server)
            }
            // IoError and NoConnectionError give the same connection-problem message.
            error  is  IoError -> return stringResource(id = R.string.error_message_connecting_problem)
            error   is NoConnectionError -> return stringResource(id = R.string.error_message_connecting_problem)
            error  is TimeoutError -> return stringResource(id = R.string.error_message_timeout)
            // A ServerError shows its own message as it is, not a localized resource.
            error  is ServerError -> return error.message
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
