/*
 * A selector that returns the country ID from AppState, which GoogleLogin passes to select.
 */
package g0

import core.AppState
import core.model.CountryID

object SelectCountryId : Function1<AppState, CountryID> {
    override fun invoke(state: AppState): CountryID {
        return state.countryID
    }
}
