/*
 * User profile record: subscription and favorites token default to null and notifications to true,
 * while isConfirmed, urid and loginType must be given.
 */
package core

import androidx.annotation.Keep

import core.model.FirebaseToken
import core.model.UserID

@Keep
data class Profile(
    val userID: UserID,
    val email: String,
    val subscription: Subscription? = null,
    val showNotifications: Boolean = true,
    val subscribedToFavorites: FirebaseToken? = null,
    val isConfirmed: Boolean,
    val urid : String?,
    val loginType: LoginType
)
