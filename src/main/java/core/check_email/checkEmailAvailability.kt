package core.check_email

import core.check_email2.CheckEmailApi
import http.HttpClient

/**
 * Only Check calls the API; every other event evaluates to Unit and sends nothing.
 */
suspend fun CheckEmailE.updateCheckEmailState (
client: HttpClient,
) = when (this) {

            is CheckEmailE.Check -> {
                CheckEmailApi.checkEmail(client = client, email =email)

            }

            else -> {}
}
