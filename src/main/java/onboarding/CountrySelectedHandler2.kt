/*
 * Records the picked country, then moves to CitySelection only when a city list came with it.
 */
package onboarding

import androidx.compose.runtime.MutableState
import core.CityList
import core.model.CountryID

class CountrySelectedHandler2(
	private val countryState: MutableState<CountryID?>,
	private val cityState: MutableState<CountryPickerState>,
) : (CountryID, CityList?) -> Unit {

	override fun invoke(country: CountryID, cityList: CityList?) {
		countryState.value = country
		// A null list leaves the current picker step as it is.
		if (cityList != null) {
			cityState.value = CitySelection(country, cityList)
		}
	}
}
