/*
 * Reads the current country ID from app state, possibly null.
 */
package ui.screens.tab_shops

import core.AppState
import core.model.CountryID

object SelectCountryId : (AppState) -> CountryID? {
    override fun invoke(state: AppState): CountryID? {
        return state.countryID
    }
}
