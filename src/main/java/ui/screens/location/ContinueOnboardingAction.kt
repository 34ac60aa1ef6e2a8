/*
 * Runs when the onboarding variant of the save button is tapped. With a country picked it closes
 * the screen and dispatches the previous country, the new country and the city. It also saves the
 * country locally and starts the next onboarding step with any branch parameters passed in the
 * intent. Without a country it moves focus to the country search and shows an error instead.
 */
package ui.screens.location

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.events.moshi
import com.seldavel.tallerio.LocData
import core.BranchParams
import core.CityID
import core.LocalityE
import core.model.CountryID
import helpers.logValue
import strings.localizedString
import logging.Logger
import sk.kimbinogreen.kimbino.R
import ui.saveCountry
import ui.screens.onboarding.OnboardingTypes
import ui.screens.onboarding.launchOnboarding
import util.asActivity

class ContinueOnboardingAction(
    private val boxScope: BoxScope,
    private val selectedCountryID: MutableState<CountryID?>,
    private val activity: LocationSettingsActivity,
    private val data: LocData,
    private val context: Context,
    private val selectedCityID: MutableState<CityID?>,
    private val focusSearch: FocusRequester,
    private val errorText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedCountryID.value
            ?.also {
                // finish() only schedules the close, so the dispatches and the onboarding launch
                // below still run.
                asActivity(activity).finish()

                // The previous country is the stored one from before this screen, not the one
                // picked here. The push topic logic in the activity compares the two.
                LocalityE.SetPreviousCountryID(data.countryID).dispatch()
                LocalityE.SetCountryID(CountryID(it.value)).dispatch()

                logValue(it.value, "SAVE")
                saveCountry(context, it.value)

                LocalityE.SetCityID(selectedCityID.value).dispatch()

                // The parameters come as JSON in the intent extra keyed by the BranchParams class
                // name. Any exception while reading or parsing is logged and leaves them null.
                val branchParams =
                    try {
                        activity.moshi.fromJson(
                            asActivity(activity).intent.getStringExtra(BranchParams::class.java.name),
                            BranchParams::class.java,
                        )
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                launchOnboarding(activity, branchParams, OnboardingTypes.Continue)

                // Sets the slide-in-from-right transition for the onboarding screen that was just
                // started.
                asActivity(activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } ?: run {
            // Only reached when selectedCountryID is null.
            focusSearch.requestFocus()
            errorText.value = localizedString(activity, R.string.error__country_required)
        }
    }
}
