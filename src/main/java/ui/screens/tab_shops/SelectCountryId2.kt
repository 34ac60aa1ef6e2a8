/*
 * Selector that returns the country ID held in the given AppState.
 */
package ui.screens.tab_shops

import core.AppState
import core.model.CountryID

object SelectCountryId2 : Function1<AppState, CountryID> {
    override operator fun invoke(state: AppState): CountryID = state.countryID
}
