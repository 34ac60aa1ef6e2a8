/*
 * Fills the city list shown while the city field has focus. When the country's cities are loaded
 * it filters them by the typed text, puts prefix matches before the other matches, and adds a
 * leading "no city" entry. When no list exists yet it asks the store to load one for the selected
 * country. A tap on any entry writes the choice into the shared selectedCityID, hides the keyboard
 * and clears focus.
 */
package ui.screens.location

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import common.normalizeForSearch
import core.CityID
import core.CityList
import core.SetCityE as SetCityE2
import core.model.CountryID
import strings.localizedString
import search.cityItem
import sk.kimbinogreen.kimbino.R
import app.atom.Failure as Failed
import app.atom.ErrorWithMsg as LoadError
import app.atom.TypedBase as Loadable
import app.atom.Content as Loaded
import app.atom.IdleResult as Loading

class CityListContent(
    private val cityList: Loadable<LoadError, CityList>?,
    private val activity: LocationSettingsActivity,
    private val citySearchText: MutableState<String>,
    private val controller: SoftwareKeyboardController?,
    private val manager: FocusManager,
    private val selectedCityID: MutableState<CityID?>,
    private val selectedCountryID: MutableState<CountryID?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Loading and failed lists add no items at all, not even the "no city" entry.
        when (val result = cityList) {
            is Loaded -> {
                // The search text and every name go through the same normalizeForSearch, and
                // contains/startsWith use ignoreCase = false. An empty search therefore matches
                // every city and puts all of them in the first group.
                val search = citySearchText.value.normalizeForSearch()
                val cities = result.value.cityList
                    .filter { it.name.normalizeForSearch().contains(search, false) }
                    .sortedBy { it.name.normalizeForSearch() }
                // With a normalized search of "ba", a name whose normalized form begins with "ba"
                // goes to availableCities. One that only contains "ba" later on goes to
                // unavailableCities. Each group keeps the alphabetical order from the sort.
                val (availableCities, unavailableCities) =
                    cities.partition { it.name.normalizeForSearch().startsWith(search, false) }

                // This entry is always first and lets the user keep a country with no city by
                // setting the selection back to null.
                scope.cityItem(localizedString(activity, R.string.location_settings__no_city)) {
                    controller?.hide()
                    manager.clearFocus()
                    selectedCityID.value = null
                }
                (availableCities + unavailableCities).forEach { city ->
                    scope.cityItem(city.name) {
                        selectedCityID.value = city
                        controller?.hide()
                        manager.clearFocus()
                    }
                }
            }

            is Loading, is Failed -> {}

            // A null list means nothing for this country is in the store yet. Each composition of
            // the list in that state dispatches a load, and nothing happens while no country is
            // selected.
            null -> {
                val countryID = selectedCountryID.value
                if (countryID != null) {
                    SetCityE2.Load(countryID).dispatch()
                }
            }

            else -> {}
        }
    }
}
