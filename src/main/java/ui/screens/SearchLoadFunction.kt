package ui.screens

import core.SearchFields
import core.SearchId
import core.SearchLens
import core.model.CountryID

import events.observe

import flow.ArrayCombiner
import app.flow.TupleQuatroFactory

import store.QuatroCombinerAdapter
import store.cardListSelector
import store.forKey
import store.leafletsSelector
import store.nested

/**
 * Builds one combined source per search key. The list order decides each value's place in the
 * tuple, which SearchStateRenderer reads as state, result, card list, tallerio.
 */
internal object SearchLoadFunction : (Pair<CountryID, String>) -> qg.c_2<*> {

    override fun invoke(query: Pair<CountryID, String>): qg.c_2<*> {
        // Country and query text together form the key, so the same text in another country is a
        // separate search.
        val searchId = SearchId(query.first, query.second)

        val searchStateObs = zg.j(searchId)

        // The stored result is read under this key only, so results of other searches do not reach
        // this source.
        val searchResultObs = observe(forKey(nested(SearchLens, SearchFields.RESULT), searchId))
        val cardListObs = observe(cardListSelector())
        val tallerioObs = observe(leafletsSelector())

        return qg.c_2.m(
            vg.c_2(
                listOf(searchStateObs, searchResultObs, cardListObs, tallerioObs),
                QuatroCombinerAdapter(ArrayCombiner(TupleQuatroFactory))
            )
        )
    }
}
