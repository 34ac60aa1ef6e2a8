/*
 * Records one saved search into the current country's search history and returns a new AppState
 * with it set through a lens.
 */
package core

import app.atom.StateAtom
import app.atom.timedValueOrNull as valueOrNull
import lens.bindTo
import lens.lensOf

/**
 * The event is given at construction and only applied when the resulting state function is
 * invoked.
 */
class SearchHistoryUpdater(
    private val searchHistory: SearchHistoryE,
    private val stateHolder: StateAtom<AppState>,
) : (AppState) -> AppState {

    override fun invoke(state: AppState): AppState {
        // The lens reads and writes searchHistory bound to the state's own countryID.
        val lens = lensOf(AppState::searchHistory) { s, history -> s.copy(searchHistory = history) } bindTo state.countryID
        // A country with no stored history starts from a fresh SearchHistory.
        val oldHistory = lens.getter(state) ?: SearchHistory()
        // Only the Save variant is handled; any other SearchHistoryE throws ClassCastException
        // here.
        val save = searchHistory as SearchHistoryE.Save
        val term = save.searchTerm
        val shop = save.shop
        val card = save.card
        // Top products come from the holder's current countryID, not the state argument's, and
        // become empty if absent.
        val topWords = state.general[stateHolder.value.countryID]?.valueOrNull()?.topProducts?.list
            ?: emptyList()

        // Each list keeps newest last: a repeat is moved to the end, and the oldest is dropped
        // when full.
        val newTerms = oldHistory.terms.toMutableList()
        if (term != null) {
            val index = newTerms.indexOf(term)
            if (index != -1) newTerms.removeAt(index)
            // The duplicate is removed first, so re-adding an existing term never evicts another;
            // with a cap of 3, [a,b,c] plus b gives [a,c,b], plus d gives [b,c,d].
            if (newTerms.size >= SEARCH_HISTORY_TERM_COUNT) newTerms.removeAt(0)
            newTerms.add(term)
        }

        val newShops = oldHistory.shops.toMutableList()
        if (shop != null) {
            val index = newShops.indexOf(shop)
            if (index != -1) newShops.removeAt(index)
            if (newShops.size >= SEARCH_HISTORY_SHOP_COUNT) newShops.removeAt(0)
            newShops.add(shop)
        }

        val newCards = oldHistory.cards.toMutableList()
        if (card != null) {
            val index = newCards.indexOf(card)
            if (index != -1) newCards.removeAt(index)
            if (newCards.size >= SEARCH_HISTORY_CARD_COUNT) newCards.removeAt(0)
            newCards.add(card)
        }

        val newHistory = SearchHistory(
            shops = newShops,
            terms = newTerms,
            cards = newCards,
            topProducts = topWords,
        )
        // A null term, shop or card leaves that list unchanged, but topProducts is replaced on
        // every save.
        return lens.setter(state, newHistory)
    }
}

