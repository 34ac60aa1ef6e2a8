/*
 * Shows one shopping list item through ShoppingListComponents.ShoppingListItem, with the modifier
 * moved to the last argument.
 */
package app.shoppinglist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.shops.ShoppingListItem

@Composable
fun ShoppingListItemWrapper(
	modifier: Modifier,
	item: ShoppingListItem,
	onCheckedChange: (Boolean) -> Unit
) {
	ShoppingListComponents.ShoppingListItem(item, onCheckedChange, modifier)
}
