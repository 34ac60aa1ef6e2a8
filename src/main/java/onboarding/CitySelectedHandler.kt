/*
 * Handles a tapped city. It stores the city in selectedCity, hides the keyboard and clears focus,
 * and logs an onboarding analytics step with the city name. It then dispatches a SetCityID update,
 * marks the first run done in preferences and restarts the home screen.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.activity.ActivityUtils
import app.events.AppGlobals
import app.zalbeLor.OnboardingPage
import core.CityID
import core.LocalityE
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep
import ui.restartHome

class CitySelectedHandler(
    val keyboardController: SoftwareKeyboardController?,
    val focusManager: FocusManager,
    val context: Context,
    val selectedCity: MutableState<CityID?>,
) : Function1<CityID, Unit> {

    override fun invoke(it: CityID) {
        selectedCity.value = it
        val softwareKeyboardController = keyboardController
        softwareKeyboardController?.hide()
        focusManager.clearFocus()
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(context),
            OnboardingStep(OnboardingPage.SelectCity, it.name)
        )
        // selectedCity.value was set at the top of this method, so this dispatches the city that
        // was just tapped.
        AppGlobals.checkNotFull(LocalityE.SetCityID(selectedCity.value))
        // context must resolve to an AppCompatActivity, and the !! throws if it returns no
        // preferences.
        val appPreferences =
            ActivityUtils.getAppPreferences(ActivityUtils.toAppCompatActivity(context))!!
        appPreferences.notFirstRun3 = true
        restartHome(ActivityUtils.toAppCompatActivity(context))
    }
}
