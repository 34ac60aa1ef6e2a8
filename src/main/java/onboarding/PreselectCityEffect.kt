/*
 * Suspending effect that, only when an email is present, moves the picker to CitySelection once
 * the city load succeeded, a country is set and the list is non-empty.
 */
package onboarding

import androidx.compose.runtime.MutableState
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.CityList
import core.model.CountryID

suspend fun PreselectCityEffect(
	email: String?,
	cityResult: TypedBase<ErrorWithMsg, CityList>,
	countryState: MutableState<CountryID?>,
	selectionState: MutableState<CountryPickerState>,
) {
	if (email == null) return
	if (cityResult is Content && countryState.value != null && cityResult.value.cityList.isNotEmpty()) {
		selectionState.value = CitySelection(
			countryId = countryState.value!!,
			cityList = cityResult.value,
		)
	}
}
