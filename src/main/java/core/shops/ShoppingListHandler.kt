package core.shops

import app.atom.Content
import app.atom.StateStore
import app.atom.update
import core.AppState

/**
 * The shopping list's events. The list is kept on the device (saved as `v1shopping_list`); the
 * code names no server call for it, so a change marks the item as not synchronized and
 * Synchronize only reports the list as in sync.
 */
fun StateStore<AppState>.handleShoppingListEvent(event: ShoppingListE) = update {
    val items = localShoppingList.items
    when (event) {
        is ShoppingListE.CheckItem -> copy(localShoppingList = ShoppingList(items.map {
            if (it.localId == event.item.localId) it.copy(checked = true, synchronized = false) else it
        }))
        is ShoppingListE.UnCheckItem -> copy(localShoppingList = ShoppingList(items.map {
            if (it.localId == event.item.localId) it.copy(checked = false, synchronized = false) else it
        }))
        // The form's item is added when its title is not blank; the form starts over.
        ShoppingListE.Form.Add -> formShoppingListItem?.takeIf { it.title.isNotBlank() }?.let { item ->
            copy(
                localShoppingList = ShoppingList(items + item.copy(title = item.title.trim(), synchronized = false)),
                formShoppingListItem = null
            )
        } ?: this
        ShoppingListE.Form.Clear -> copy(formShoppingListItem = null)
        is ShoppingListE.Form.UpdateTitle ->
            copy(formShoppingListItem = (formShoppingListItem ?: ShoppingListItem(title = "")).copy(title = event.title))
        // Removed items stay flagged (the screen hides them) until a sync could delete them.
        ShoppingListE.RemoveAll -> copy(localShoppingList = ShoppingList(items.map { it.copy(isRemoved = true, synchronized = false) }))
        // The list's "remove checked items" option sends RemoveUnchecked: the checked items go.
        ShoppingListE.RemoveUnchecked -> copy(localShoppingList = ShoppingList(items.map {
            if (it.checked) it.copy(isRemoved = true, synchronized = false) else it
        }))
        is ShoppingListE.RemoveItem -> copy(localShoppingList = ShoppingList(items.map {
            if (it.title == event.title) it.copy(isRemoved = true, synchronized = false) else it
        }))
        ShoppingListE.Synchronize -> copy(shoppingListSyncStatus = Content(Unit))
    }
}
