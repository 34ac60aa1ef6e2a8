/*
 * Same branches as BackNavigationAction without its CitySelection check: with an email it finishes
 * the activity, otherwise it clears the country and returns to CountryStep.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import app.activity.toAppCompatActivity
import core.model.CountryID

class CloseOrResetAction(
	private val email: String?,
	private val context: Context,
	private val countryState: MutableState<CountryID?>,
	private val stateValue: MutableState<CountryPickerState>,
) : () -> Unit {

	override fun invoke() {
		if (email != null) {
			context.toAppCompatActivity().finish()
		} else {
			countryState.value = null
			stateValue.value = CountryStep
		}
	}
}
