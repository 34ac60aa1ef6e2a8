/*
 * Holds a client and a country, so calling the object loads that country's city list.
 */
package core

import core.model.CountryID
import okhttp3.OkHttpClient

class CityListFetch internal constructor(
  private val client: OkHttpClient, private val countryId: CountryID
) {
  suspend operator fun invoke() = loadCityList(client, countryId)
}
