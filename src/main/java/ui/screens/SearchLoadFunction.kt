package ui.screens

import com.seldavel.common.functional.Quatro
import core.SearchId
import core.SearchLens
import core.card.CardList
import core.model.CountryID

import app.events.AppGlobals

import app.flow.TupleQuatroFactory

import resource.Resource
import rx.Observable

/**
 * Builds one combined source per search key. The list order decides each value's place in the
 * tuple, which SearchStateRenderer reads as state, result, card list, tallerio.
 */
internal object SearchLoadFunction : (Pair<CountryID, String>) -> Observable<Quatro<SearchId, Resource<*>?, CardList, Map<*, *>>> {

    override fun invoke(query: Pair<CountryID, String>): Observable<Quatro<SearchId, Resource<*>?, CardList, Map<*, *>>> {
        // Country and query text together form the key, so the same text in another country is a
        // separate search.
        val searchId = SearchId(query.first, query.second)

        val searchStateObs = Observable.just(searchId)

        // The stored result is read under this key only, so results of other searches do not reach
        // this source.
        val searchResultObs = AppGlobals.selectState(SearchLens).map { it[searchId] }
        val cardListObs = selectSearchState { it.localCards }
        val tallerioObs = selectSearchState { it.tallerio }

        @Suppress("UNCHECKED_CAST")
        return Observable.combineLatest(
                listOf(searchStateObs, searchResultObs, cardListObs, tallerioObs)
            ) { values -> TupleQuatroFactory(values[0], values[1], values[2], values[3]) as Quatro<SearchId, Resource<*>?, CardList, Map<*, *>> }
    }
}
