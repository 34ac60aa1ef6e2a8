/*
 * Wraps an Int value as a typed shopping list identifier.
 */
package core.shops

import androidx.annotation.Keep

@Keep
data class ShoppingListID(
    val value: Int,
)
