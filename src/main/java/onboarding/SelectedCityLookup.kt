/*
 * Selector that reads AppState.cityList for the country currently held in countryState and returns
 * that country's city-list load result.
 */
package onboarding

import androidx.compose.runtime.MutableState
import core.AppState
import core.model.CountryID
import app.atom.TypedBase
import app.atom.ErrorWithMsg
import core.CityList

class SelectedCityLookup(
    val countryState: MutableState<CountryID>,
) : Function1<AppState, TypedBase<ErrorWithMsg, CityList>> {

    override fun invoke(it: AppState): TypedBase<ErrorWithMsg, CityList> {
        // If the lookup gives null, this non-null cast throws.
        return it.cityList[countryState.value] as TypedBase
    }
}
