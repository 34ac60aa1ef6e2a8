/*
 * A click handler for one country row: picking a country other than the selected one reports it,
 * while picking the selected one only drops focus and hides the keyboard.
 */
package onboarding

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import core.model.CountryID
import ui.Country

internal class CountrySelectedAction(
    private val country: Country,
    private val countryId: CountryID?,
    private val onCountrySelected: (CountryID) -> Unit,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        // The comparison is against the raw value of countryId, so a null selection counts as
        // different from any non-null code.
        if (country.code != countryId?.value) {
            onCountrySelected(CountryID(country.code))
        } else {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }
}
