/*
 * Pairs a country with an optional city to filter stories.
 */
package app.actions

import core.CityID
import core.model.CountryID

data class StoriesFilter(
    val countryID: CountryID,
    val city: CityID?
)
