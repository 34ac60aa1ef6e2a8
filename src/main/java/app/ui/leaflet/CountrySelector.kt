/*
 * Reads the selected country ID from app state; null when none.
 */
package app.ui.leaflet

import core.AppState
import core.model.CountryID

object CountrySelector : (AppState) -> CountryID? {
    override fun invoke(state: AppState) = state.countryID
}
