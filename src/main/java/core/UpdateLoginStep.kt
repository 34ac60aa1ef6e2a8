/*
 * Holds a client and session event so a later suspend call signs the user up.
 */
package core

import okhttp3.OkHttpClient

class UpdateLoginStep(
    private val client: OkHttpClient,
    private val session: SessionE,
) {
    suspend operator fun invoke() =
        (session as SessionE.Register).run {
            signup(client, data, countryID)
        }
}
