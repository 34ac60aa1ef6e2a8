/*
 * Builds the two-column country grid shown while the country search has focus, and draws each
 * cell. Prefix matches come first, then the other matches, each as a one-span item keyed by
 * country code. Tapping a cell writes the new country into the shared selection, clears the city
 * if the country changed, and then hides the keyboard and drops focus.
 */
package ui.screens.location

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import core.CityID
import core.model.CountryID
import ui.Country

/**
 * The two lists arrive already filtered and sorted by the activity. Concatenating them keeps
 * prefix matches on top.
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

/** Each country takes one cell of the grid. */
object CountryGridKeys : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(1)
}

/**
 * One country of the grid: its round flag and name. Picking it selects the country, clears the
 * city (which belonged to the previous country), hides the keyboard and drops focus, which closes
 * the grid.
 */
@Composable
fun CountryItem(
    country: Country,
    manager: FocusManager,
    controller: SoftwareKeyboardController?,
    activity: LocationSettingsActivity,
    selectedCountryID: MutableState<CountryID?>,
    selectedCityID: MutableState<CityID?>,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable {
                // The city is kept when the same country is tapped again. Tapping another one
                // clears it, because a city ID from the old country would not fit the new one.
                if (selectedCountryID.value?.value != country.code) {
                    selectedCityID.value = null
                }
                selectedCountryID.value = CountryID(country.code)
                controller?.hide()
                manager.clearFocus()
            }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A country without a flag shows just the spacer and its name.
        country.flag?.let { Image(painterResource(it), null, Modifier.size(32.dp)) }
        Spacer(Modifier.size(8.dp))
        Text(stringResource(country.name))
    }
}
