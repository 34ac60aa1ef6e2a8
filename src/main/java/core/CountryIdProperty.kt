/*
 * Exposes a function reference that reads the country ID from an AppState.
 */
package core

import core.model.CountryID

internal object CountryIdProperty {
    fun countryIdProperty(): (AppState) -> CountryID? = AppState::countryID
}
