/*
 * Looks up the city list of the selected country in the store for the activity's selectCom call.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import core.AppState
import core.CityList
import core.model.CountryID
import app.atom.ErrorWithMsg as LoadError
import app.atom.TypedBase as Loadable

class SelectCityListLookup(
    private val selectedCountryID: MutableState<CountryID?>,
) : (AppState) -> Loadable<LoadError, CityList>? {
    override fun invoke(appState: AppState): Loadable<LoadError, CityList>? {
        // Reads the selection at call time, so the lookup follows the holder even though it is
        // remembered once. A missing entry gives null.
        return appState.cityList[selectedCountryID.value]
    }
}
