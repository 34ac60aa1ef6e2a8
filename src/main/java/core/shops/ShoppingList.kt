/*
 * Wraps a shopping list's items; a no-argument ShoppingList() has none.
 */
package core.shops

import androidx.annotation.Keep

@Keep
data class ShoppingList(
    val items: List<ShoppingListItem> = emptyList(),
)
