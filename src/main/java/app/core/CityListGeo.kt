package app.core

import androidx.annotation.Keep
import core.CityID

/**
 * Container for a List of [CityID]s.
 */
@Keep
data class CityListGeo(
    val cityList:List<CityID>
)
