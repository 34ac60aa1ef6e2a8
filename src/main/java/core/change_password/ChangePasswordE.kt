/*
 * Events for the change-password flow: one clears the state, the other carries all three password
 * fields.
 */
package core.change_password

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class ChangePasswordE : UserSession {
    @Keep
    object ResetState : ChangePasswordE()

    @Keep
    data class Send(val oldPassword: String, val newPassword: String, val confirmPassword: String) :
        ChangePasswordE()
}
