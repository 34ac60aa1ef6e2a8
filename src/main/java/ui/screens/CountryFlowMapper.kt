/*
 * Maps a country id to the global state selected by the country lens bound to that id.
 */
package ui.screens

import core.model.CountryID
import app.events.AppGlobals
import lenses.bindValue
import lenses.countryLens

object CountryFlowMapper : (CountryID?) -> Any? {

    override fun invoke(id: CountryID?): Any? = AppGlobals.selectState(countryLens.bindValue(id!!))
}
