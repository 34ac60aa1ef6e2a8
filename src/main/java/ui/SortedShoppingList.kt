package ui

import core.shops.ShoppingListItem

/** The shopping list split for showing: the items still to buy first, then the checked ones. */
data class SortedShoppingList(
    val uncheckedItems: List<ShoppingListItem> = emptyList(),
    val checkedItems: List<ShoppingListItem> = emptyList(),
)
