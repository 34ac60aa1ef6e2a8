/*
 * Wraps a list of CityID values in one immutable value.
 */
package core

import androidx.annotation.Keep

@Keep
data class CityList(val cityList: List<CityID>)
