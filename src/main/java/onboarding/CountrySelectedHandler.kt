/*
 * Handles a country pick during onboarding. It clears focus, hides the keyboard, logs an
 * onboarding analytics step, stores the country in the app store, calls the callback, and then
 * requests that country's cities.
 */
package onboarding

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.zalbeLor.OnboardingPage
import core.CityList
import core.LocalityE
import core.SetCityE
import core.model.CountryID
import zalbeLor.Analytics
import zalbeLor.OnboardingStep
import app.events.AppGlobals as AppStore

class CountrySelectedHandler(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val onCountrySelected: (CountryID, CityList?) -> Unit,
) : (CountryID) -> Unit {
    override fun invoke(country: CountryID) {
        focusManager.clearFocus()
        keyboardController?.hide()
        Analytics.logStep(AppStore.analytics(context), OnboardingStep(OnboardingPage.SelectCountry, country.value))
        AppStore.checkNotFull(LocalityE.SetCountryID(country))
        // The callback gets null for the city list because cities for this country are only
        // requested on the next line.
        onCountrySelected(country, null)
        AppStore.checkNotFull(SetCityE.Load(country))
    }
}
