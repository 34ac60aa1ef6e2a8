/*
 * Builds the state change that deletes one card. It removes the card, matched by card_id, from the
 * search history bound to the state's countryID and from localCards. It also replaces the loaded
 * cardList with empty Content. A missing history is stored as an empty SearchHistory.
 */
package core.card

import app.atom.Content
import optics.bindValue
import optics.lens
import core.AppState
import core.SearchHistory

class RemoveCardFromState(private val action: CardE.Delete) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState {
        val searchHistoryProperty = lens(AppState::searchHistory) { s, h -> s.copy(searchHistory = h) }.bindValue(state.countryID)
        var currentSearchHistory = searchHistoryProperty.getter(state)
        if (currentSearchHistory == null) {
            currentSearchHistory = SearchHistory()
        }
        val newList = currentSearchHistory.cards.filter { it.card_id != action.card.card_id }
        val newSearchHistory = currentSearchHistory.copy(cards = newList)
        // The setter's result is used only for its searchHistory field, which the copy below takes
        // over.
        val stateWithNewHistory = searchHistoryProperty.setter(state, newSearchHistory)
        
        val currentLocalCards = state.localCards.cardList
        val newLocalCards = currentLocalCards.filter { it.card_id != action.card.card_id }
        
        // The loaded card list is reset to an empty one
        return state.copy(
            localCards = CardList(newLocalCards),
            cardList = Content(CardList()),
            searchHistory = stateWithNewHistory.searchHistory
        )
    }
}
