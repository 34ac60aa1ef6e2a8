/*
 * Wraps a token string in its own type, compared by value.
 */
package core.model

import androidx.annotation.Keep

@Keep
public data class FirebaseToken(
    val value: String
)
