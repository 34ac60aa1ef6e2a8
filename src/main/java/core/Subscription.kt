/*
 * Record of a subscription type string, with an optional until string that defaults to null.
 */
package core

import androidx.annotation.Keep

@Keep
data class Subscription(
    val type: String,
    val until: String? = null
)
