/*
 * Typed wrapper around an integer partner identifier, compared by its value as a data class.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class PartnerID(val value: Int)
