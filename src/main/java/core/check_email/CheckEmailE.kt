/*
 * Email-check events: reset the state, or check an address paired with a country id.
 */
package core.check_email

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class CheckEmailE : UserSession {

    @Keep
    data object ResetState : CheckEmailE()

    @Keep
    data class Check(val email: String, val countryId: String) : CheckEmailE()
}
