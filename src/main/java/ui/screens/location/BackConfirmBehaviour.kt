/*
 * Runs when back is pressed on the location screen outside onboarding. The country and city picked
 * on screen are compared with the location loaded when the screen was composed. If nothing changed
 * the activity simply closes; otherwise a dialog built from the localized title, message and
 * button labels asks first.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import com.seldavel.tallerio.LocData
import core.CityID
import core.model.CountryID
import helpers.showDialog
import strings.localizedString
import sk.kimbinogreen.kimbino.R
import util.inject

class BackConfirmBehaviour(
    private val data: LocData,
    private val activity: LocationSettingsActivity,
    private val selectedCountryID: MutableState<CountryID?>,
    private val selectedCityID: MutableState<CityID?>,
) : () -> Unit {
    override fun invoke() {
        val countryID = selectedCountryID.value
        val cityID = selectedCityID.value

        when {
            // Both IDs must match for a silent exit. Picking another city in the same country, or
            // clearing the city, is enough to bring up the dialog.
            data.countryID == countryID && data.cityID == cityID -> activity.finish()
            else -> {
                val onPositive: () -> Unit = {}
                // The negative button finishes the activity and dispatches no location event, so
                // the stored location stays as it was.
                showDialog(
                    inject(activity),
                    localizedString(activity, R.string.location_settings__dialog__title),
                    localizedString(activity, R.string.location_settings__dialog__message),
                    localizedString(activity, R.string.location_settings__dialog__save),
                    localizedString(activity, R.string.location_settings__dialog__cancel),
                    onPositiveClick = { onPositive() },
                    onNegativeClick = { activity.finish() },
                )
            }
        }
    }
}
