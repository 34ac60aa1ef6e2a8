package ui

/**
 * Opens the shopping list's options sheet (for example [ShowSheetAction] on the screen's sheet
 * state).
 */
typealias ShoppingListSheet = () -> Unit
