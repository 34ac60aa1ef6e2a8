/*
 * Wraps the integer server id of a shopping-list item.
 */
package core.shops

import androidx.annotation.Keep

@Keep
data class ShoppingListItemID(val value: Int)
