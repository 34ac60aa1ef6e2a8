/*
 * Reads the current city from app state; null means no city.
 */
package app.ui.leaflet

import core.AppState
import core.CityID

/** `(AppState) -> CityID?` selector. */
object CurrentCitySelector : (AppState) -> CityID? {
    override fun invoke(state: AppState) = state.currentCity
}
