/*
 * Runs when the settings variant of the save button is tapped. It dispatches the stored country as
 * the previous one, then the picked country (also saved locally) and the picked city. Depending on
 * enabled, the login state and a remote flag, it restarts the home screen, with or without
 * launching onboarding. It always finishes the activity at the end.
 */
package ui.screens.location

import android.content.Context
import androidx.compose.runtime.MutableState
import com.seldavel.tallerio.LocData
import core.CityID
import core.LocalityE
import core.SessionState
import core.model.CountryID
import helpers.logValue
import remoteConfig.RemoteConfig
import ui.restartHome
import ui.saveCountry
import ui.screens.onboarding.OnboardingTypes
import ui.screens.onboarding.launchOnboarding

class SaveLocationAction(
    private val data: LocData,
    private val enabled: Boolean,
    private val context: Context,
    private val sessionState: SessionState,
    private val activity: LocationSettingsActivity,
    private val selectedCountryID: MutableState<CountryID?>,
    private val selectedCityID: MutableState<CityID?>,
) : () -> Unit {
    override fun invoke() {
        // Computed before any dispatch, from the location read when the screen was composed.
        val countryChanged = data.countryID != selectedCountryID.value
        // Sent even when the country did not change, so the previous and current countries can end
        // up equal.
        LocalityE.SetPreviousCountryID(data.countryID).dispatch()

        // With no country picked, the country is neither dispatched nor saved, but the city below
        // is still dispatched.
        selectedCountryID.value?.let {
            LocalityE.SetCountryID(CountryID(it.value)).dispatch()
            logValue(it.value, "SAVE")
            saveCountry(context, it.value)
        }

        // A null city is dispatched too, which clears the stored city.
        LocalityE.SetCityID(selectedCityID.value).dispatch()

        // With enabled true the home screen is always restarted. Only a user who is not logged in,
        // with login and registration not disabled remotely, also gets onboarding launched.
        if (enabled) {
            if (RemoteConfig.isLoginAndRegisterDisabled) {
                restartHome(context)
            } else {
                if (sessionState.isUserLoggedIn) {
                    restartHome(context)
                } else {
                    restartHome(context)
                    launchOnboarding(activity, null, OnboardingTypes.FromSettings)
                }
            }
        }

        // With enabled false the home screen is restarted only when the country differs. A change
        // of city alone just closes the screen.
        if (!enabled && countryChanged) {
            restartHome(context)
        }

        activity.finish()
    }
}

/** True while a user is logged in. */
private val SessionState.isUserLoggedIn: Boolean
    get() = this is SessionState.Logged
