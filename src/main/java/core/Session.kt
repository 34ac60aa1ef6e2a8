/*
 * Bundles a user's identity, credentials and account flags into one immutable value.
 */
package core

import androidx.annotation.Keep
import core.model.FirebaseToken
import core.model.Token
import core.model.UserID

/**
 * Only subscription, showNotifications and subscribedToFavorites have defaults; every other field
 * must be supplied.
 */
@Keep
data class Session(
    val userID: UserID,
    val email: String,
    val authKey: String,
    val token: Token,
    val subscription: Subscription? = null,
    val showNotifications: Boolean = true,
    val subscribedToFavorites: FirebaseToken? = null,
    val isConfirmed: Boolean,
    val isNew: Boolean,
    val urid: String?,
    val loginType: LoginType,
)
