/*
 * Runs as a launched effect keyed on the selected country. For a non-null country it dispatches a
 * city list load for it and copies the selection into controlledCountryID when the two differ. It
 * then hides the keyboard and clears the error text. A null selection leaves everything untouched.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import core.SetCityE as SetCityE2
import core.model.CountryID
import kotlinx.coroutines.CoroutineScope

class CityResetEffect(
    private val selectedCountryID: MutableState<CountryID?>,
    private val keyboardController: SoftwareKeyboardController?,
    private val controlledCountryID: MutableState<CountryID?>,
    private val errorText: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectedCountryID.value?.let { countryID ->
            SetCityE2.Load(countryID).dispatch()

            // The comparison is on the inner values, so the controlled state is written only when
            // the country really changed, and an equal value is not assigned again.
            if (controlledCountryID.value?.value != selectedCountryID.value?.value) {
                controlledCountryID.value = selectedCountryID.value
            }

            keyboardController?.hide()
            // Clears the "country required" error that ContinueOnboardingAction sets, once a
            // country has been picked.
            errorText.value = null
        }
    }
}
