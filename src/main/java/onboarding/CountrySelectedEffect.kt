/*
 * When a country is selected, passes an event setting the locality's country ID and then one
 * loading cities for that ID to AppGlobals.checkNotFull; a null selection sends nothing.
 */
package onboarding

import androidx.compose.runtime.MutableState
import app.events.AppGlobals
import core.LocalityE
import core.SetCityE
import core.model.CountryID

fun countrySelectedEffect(selectedCountry: MutableState<CountryID?>) {
	selectedCountry.value?.let { countryID ->
		AppGlobals.checkNotFull(
			LocalityE.SetCountryID(
				countryID
			)
		)
		AppGlobals.checkNotFull(SetCityE.Load(countryID))
	}
}
