/*
 * Typed wrapper for an integer category id, compared by value.
 */
package core.model

import androidx.annotation.Keep

@Keep
data class CategoryID(
    val value: Int
)
