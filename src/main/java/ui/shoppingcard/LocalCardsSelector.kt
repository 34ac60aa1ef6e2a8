/*
 * Selector that returns the local card list from app state, shared through one companion instance.
 */
package ui.shoppingcard

import core.AppState

class LocalCardsSelector : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? {
        return state.localCards
    }

    companion object {
        val LOCAL_CARDS_SELECTOR = LocalCardsSelector()
    }
}
