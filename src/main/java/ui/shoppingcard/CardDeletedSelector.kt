/*
 * Selector that reads the card-deleted response from app state, shared through one companion
 * instance.
 */
package ui.shoppingcard

import core.AppState

class CardDeletedSelector : (AppState) -> Any? {
    override fun invoke(state: AppState) = state.cardDeletedResponse

    companion object {
        val CARD_DELETED_SELECTOR = CardDeletedSelector()
    }
}
