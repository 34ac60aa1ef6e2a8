/*
 * Runs a Check event against the email-check API through the given client, while any other event
 * does nothing.
 */
package core.check_email

import core.check_email2.CheckEmailApi
import okhttp3.OkHttpClient

suspend fun CheckEmailE.updateCheckEmailState (
client: OkHttpClient,
) = when (this) {

            is CheckEmailE.Check -> {
                CheckEmailApi.checkEmail(client = client, body =email)

            }

            else -> {}
}
