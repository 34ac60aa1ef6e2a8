/*
 * Function object that builds LocData from AppState's country, current city and selected branch.
 */
package core

import com.seldavel.tallerio.LocData

object LocationDataSelector : (AppState) -> LocData {
    override fun invoke(state: AppState): LocData {
        return LocData(
            countryID = state.countryID,
            cityID = state.currentCity,
            branchID = state.selectedBranchId
        )
    }
}
