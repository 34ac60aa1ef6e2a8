/*
 * Registration reply with no defaults, so every field must be supplied.
 */
package core

import androidx.annotation.Keep

@Keep
data class RegistrationResponse(
    val authKey: String,
    val bearer: String,
    val email: String,
    val id: Int,
    val isConfirmed: Boolean,
    val isNew: Boolean
)
