/*
 * Action that hides the soft keyboard, if one is present, and then dispatches a geo city load for
 * the captured country.
 */
package onboarding

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.core.SetCityGeoE
import core.model.CountryID
import app.events.AppGlobals

class CityGeoLoadAction(
    private val countryID: CountryID,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        AppGlobals.checkNotFull(SetCityGeoE.Load(countryID))
    }
}
