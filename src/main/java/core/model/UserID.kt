/*
 * Typed Int user identifier that never equals a ShopID, even when the values match.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class UserID(
    val value: Int,
)
