/*
 * Maps a country id to a zipped pair of the country state and the flow state, both selected for
 * that id.
 */
package ui.screens

import core.model.CountryID
import app.events.AppGlobals
import app.flow.zipPair
import lenses.bindValue
import lenses.countryLens
import lenses.flowLens

object CountryFlowPairMapper : (CountryID?) -> Any? {
    override fun invoke(id: CountryID?): Any? = zipPair(
        AppGlobals.selectState(countryLens.bindValue(id!!)),
        AppGlobals.selectState(flowLens.bindValue(id))
    )
}
