package app.shoppinglist.components

import androidx.compose.runtime.Composable
import core.shops.ShoppingListID
import core.shops.ShoppingListItem
import core.shops.ShoppingListItemID

/**
 * Builds a hardcoded sample item; it is not displayed.
 */
internal object SampleItemLambda {

	/**
	 * Returns the item and emits no UI; the ids and title are fixed sample values.
	 */
	@Composable
	operator fun invoke() =
		ShoppingListItem(
			id = ShoppingListItemID(1),
			shoppingListId = ShoppingListID(2),
			title = "Paradajky",
			checked = false,
		)
}
