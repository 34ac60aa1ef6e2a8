/*
 * Member reference to AppState.localShoppingList; pass an AppState to read it.
 */
package core

val LocalShoppingListAccessor = AppState::localShoppingList
