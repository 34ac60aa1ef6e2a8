/*
 * For a country and query key, combines a fixed search ID, that ID's entry in the global search
 * state and the local card list into one stream of triples. combineLatest emits only after every
 * source has emitted once, then again whenever the search state or the card list changes.
 */
package ui.screens

import core.SearchId
import core.SearchLens
import core.SearchResult
import core.card.CardList
import core.model.CountryID

import app.events.AppGlobals

import app.flow.TupleTripleFactory

import rx.Observable
import state.LoadState

/**
 * Same as SearchLoadFunction without tallerio, so the tuple holds state, result and card list in
 * that order.
 */
internal object SearchLoadFunctionSimple : (Pair<CountryID, String>) -> Observable<Triple<SearchId, LoadState<SearchResult>?, CardList>> {

    override fun invoke(query: Pair<CountryID, String>): Observable<Triple<SearchId, LoadState<SearchResult>?, CardList>> {
        val searchId = SearchId(query.first, query.second)

        val searchStateObs = Observable.just(searchId)

        // The entry for this ID may be absent, and then null fills the triple's second slot.
        val searchResultObs = AppGlobals.selectState(SearchLens).map { it[searchId] }
        val cardListObs = selectSearchState { it.localCards }

        // The cast is unchecked, and each element's type depends only on its position in the list.
        @Suppress("UNCHECKED_CAST")
        return Observable.combineLatest(
                listOf(searchStateObs, searchResultObs, cardListObs)
            ) { values -> TupleTripleFactory(values[0], values[1], values[2]) as Triple<SearchId, LoadState<SearchResult>?, CardList> }
    }
}
