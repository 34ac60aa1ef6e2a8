/*
 * Calls verifyAccount with the client and the session taken from the AppState supplied at
 * construction, returning its result.
 */
package core

import okhttp3.OkHttpClient

class UpdateLoginSessionContinuation(
    private val client: OkHttpClient,
    private val state: AppState
) {
    suspend operator fun invoke(): Any? {
        val session = state.session
        val countryId = state.countryID
        return verifyAccount(client, session)
    }
}
