/*
 * Decides from the store whether branches are active for the country shown on the location screen;
 * the activity uses this to gate the city section.
 */
package ui.screens.location

import androidx.compose.runtime.MutableState
import com.seldavel.tallerio.LocData
import core.AppState
import core.model.CountryID
import app.atom.timedValueOrNull as dataOrNull

class BranchesActiveSelector(
    private val data: LocData,
    private val selectedCountryID: MutableState<CountryID?>,
) : (AppState) -> Boolean {
    override fun invoke(appState: AppState): Boolean {
        // Falls back to the stored country while none is picked. A missing general entry, or one
        // without data, gives false.
        val countryID = selectedCountryID.value ?: data.countryID
        return appState.general[countryID]
            .dataOrNull()
            ?.branchesActive ?: false
    }
}
