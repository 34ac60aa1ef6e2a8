/*
 * Selector that returns the country ID held in app state, possibly null.
 */
package ui

import core.AppState
import core.model.CountryID

private object CountryIdSelector : Function1<AppState, CountryID?> {
    override fun invoke(state: AppState) = state.countryID
}
