/*
 * Handles each search id with its load state and the card list. A loaded result is either logged
 * as an OCR-only search or, for a non-empty query, shown with the cards filtered by that query,
 * after which queryFlow is cleared; a failure passes the toolbar and error view ids to
 * setVisibilityByIds; no state yet dispatches the search when the query is non-empty.
 */
package ui.screens

import androidx.constraintlayout.widget.ConstraintLayout
import core.SearchE
import core.SearchId
import core.SearchResult
import core.card.CardList
import databinding.SearchScreenBinding
import app.events.AppGlobals
import app.ui.helpers.setVisibilityByIds
import zalbeLor.FE
import sk.kimbinogreen.kimbino.R
import app.atom.Content
import app.atom.Failure
import state.LoadState

class SearchStateObserver2(
    val layout: ConstraintLayout,
    val binding: SearchScreenBinding
) : Function1<Triple<SearchId, LoadState<SearchResult>?, CardList>, Unit> {
    override fun invoke(combinedSearchInput: Triple<SearchId, LoadState<SearchResult>?, CardList>) {
        val searchId = combinedSearchInput.first
        val state = combinedSearchInput.second
        val cardState = combinedSearchInput.third
        when (state) {
            is Content -> {
                val searchResult = state.value
                when {
                    // OCR-only is checked first, so such a result is logged and not shown even
                    // when the query is non-empty.
                    searchResult.hasOnlyOcrResult -> {
                        SearchAnalytics.logSearch(layout, searchId.query,
                            FE.SearchSource.SearchResult
                        )
                    }

                    searchId.query.isNotEmpty() -> {
                        // Passing false fills in the text without submitting it again.
                        binding.searchView.setQuery(searchId.query, false)
                        val cards = cardState.cardList
                        val filteredCards = filterCards(searchId.query, cards)
                        showSearchResults(binding, searchResult, filteredCards, searchId.query)
                    }
                }
                // clear the handled query
                queryFlow.set(null)
            }
            is Failure -> {
                setVisibilityByIds(
                    binding.searchContent,
                    R.id.toolbar,
                    R.id.error_view
                )
            }
            null -> {
                if (searchId.query.isNotEmpty()) {
                    AppGlobals.checkNotFull(SearchE.Search(searchId))
                }
            }
            else -> {}
        }
    }
}
