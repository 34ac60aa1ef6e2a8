/*
 * Holds the status, code and message strings of a subscription response.
 */
package core.shops

import androidx.annotation.Keep

@Keep
data class SignUpSubscriptionResponse(
    val status: String,
    val code: String,
    val message: String
)
