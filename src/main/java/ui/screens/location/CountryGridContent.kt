package ui.screens.location

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import core.CityID
import core.model.CountryID
import ui.Country

/**
 * Fills the grid with countries starting with the search, then those that only contain it. Each
 * item is keyed by country code, so codes must be unique, as lazy grid keys must be.
 */
class CountryGridContent(
    private val availableCountries: List<Country>,
    private val unavailableCountries: List<Country>,
    private val manager: FocusManager,
    private val controller: SoftwareKeyboardController?,
    private val activity: LocationSettingsActivity,
    private val selectedCountryID: MutableState<CountryID?>,
    private val selectedCityID: MutableState<CityID?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        (availableCountries + unavailableCountries).forEach { country ->
            scope.item(country.code, CountryGridKeys, "CountryItemRound") {
                CountryItem(country, manager, controller, activity, selectedCountryID, selectedCityID)
            }
        }
    }
}
