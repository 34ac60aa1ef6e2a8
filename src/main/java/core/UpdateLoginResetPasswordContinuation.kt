/*
 * Requests a password reset for the email held in a ResetPassword session through the given client
 * and returns the result of that call.
 */
package core

import app.atom.StateAtom
import okhttp3.OkHttpClient

class UpdateLoginResetPasswordContinuation(
    private val client: OkHttpClient,
    private val session: SessionE,
    private val state: StateAtom<AppState>
) {
    suspend operator fun invoke(): Any? {
        // The cast throws ClassCastException unless the session is SessionE.ResetPassword.
        val email = (session as SessionE.ResetPassword).email
        val countryId = state.value.countryID
        return resetPassword(client, email)
    }
}
