/*
 * On first composition outside onboarding, fills the on-screen country and city from the stored
 * location, so the screen opens on the current choice.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import com.seldavel.tallerio.LocData
import core.CityID
import core.model.CountryID
import kotlinx.coroutines.CoroutineScope

class LoadLocDataEffect(
    private val data: LocData,
    private val selectedCountryID: MutableState<CountryID?>,
    private val selectedCityID: MutableState<CityID?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both are overwritten together. This runs only once per entry, because the effect's key
        // is the constant onboarding flag.
        selectedCountryID.value = data.countryID
        selectedCityID.value = data.cityID
    }
}
