package ui.screens

import core.SearchFields
import core.SearchId
import core.SearchLens
import core.model.CountryID

import events.observe

import app.flow.TupleTripleFactory

import store.TripleCombinerAdapter
import store.cardListSelector
import store.forKey
import store.nested

/**
 * Same as SearchLoadFunction without tallerio, so the tuple holds state, result and card list in
 * that order.
 */
internal object SearchLoadFunctionSimple : (Pair<CountryID, String>) -> qg.c_2<*> {

    override fun invoke(query: Pair<CountryID, String>): qg.c_2<*> {
        val searchId = SearchId(query.first, query.second)

        val searchStateObs = zg.j(searchId)

        val searchResultObs = observe(forKey(nested(SearchLens, SearchFields.RESULT), searchId))
        val cardListObs = observe(cardListSelector())

        return qg.c_2.m(
            vg.c_2(
                listOf(searchStateObs, searchResultObs, cardListObs),
                TripleCombinerAdapter(androidx.compose.ui.graphics.colorspace.j(TupleTripleFactory, 3))
            )
        )
    }
}
