/*
 * Holds a nullable code and result text; cancelledToken is null unless passed.
 */
package core

import androidx.annotation.Keep

@Keep
data class PremiumResult(
    val code: Int?,
    val result: String?,
    val cancelledToken: String? = null
)
