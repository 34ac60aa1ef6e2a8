/*
 * Maps app state to its local shopping list as a reusable selector function.
 */
package app.leaflet.detail

import core.AppState
import core.shops.ShoppingList

object ShoppingListSelector : Function1<AppState, ShoppingList> {

    override fun invoke(state: AppState): ShoppingList = state.localShoppingList
}
