/*
 * Back action for the country picker that acts only while CitySelection is shown: with an email it
 * finishes the activity, otherwise it clears the country and returns to CountryStep.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import app.activity.toAppCompatActivity
import core.model.CountryID

class BackNavigationAction(
	private val email: String?,
	private val context: Context,
	private val stateValue: MutableState<CountryPickerState>,
	private val countryState: MutableState<CountryID?>,
) : () -> Unit {

	override fun invoke() {
		if (stateValue.value !is CitySelection) return
		if (email != null) {
			context.toAppCompatActivity().finish()
		} else {
			countryState.value = null
			stateValue.value = CountryStep
		}
	}
}
