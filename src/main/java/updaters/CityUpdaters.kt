package updaters

import app.atom.StateStore
import core.AppState
import core.CityID

/**
 * Takes the current city with its location from the city list, and marks the stored city as
 * updated with a location.
 */
class CityLocationUpdater(private val city: CityID) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(currentCity = city, cityIdUpdatedWithLocation = true)
}

/**
 * The debug form of the city-location refresh: drops the current city's location and clears the
 * updated mark, so the next refresh takes the location from the city list again.
 */
class SetCityUpdater(private val store: StateStore<AppState>) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(currentCity = state.currentCity?.copy(location = null), cityIdUpdatedWithLocation = false)
}
