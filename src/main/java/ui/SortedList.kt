/*
 * Holds shopping list items separated into checked and unchecked lists, both empty by default.
 */
package ui

import core.shops.ShoppingListItem

data class SortedList(
    val checkedItems: List<ShoppingListItem> = emptyList(),
    val uncheckedItems: List<ShoppingListItem> = emptyList())
