/*
 * Per-country city lists, each paired with an optional Long in a Triple.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class CityListHelper(
    val cityList: List<Triple<CountryID, CityList, Long?>>
)
