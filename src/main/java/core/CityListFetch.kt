package core

import core.model.CountryID
import http.HttpClient

/**
 * The country is fixed when this is constructed. Each call loads that country's city list again.
 */
class CityListFetch internal constructor(
  private val client: HttpClient, private val countryId: CountryID
) {
  suspend operator fun invoke() = client.loadCityList(countryId)
}
