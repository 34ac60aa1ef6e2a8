/*
 * Identifies one shop by country, optional city and shop ID; toFilterWithoutCity returns a copy
 * with cityID set to null.
 */
package core.shops

import androidx.annotation.Keep
import core.CityID
import core.model.CountryID
import core.model.ShopID

@Keep
data class ShopDetailFilter(
    val countryID: CountryID,
    val cityID: CityID?,
    val shopId: ShopID,
) {
    fun toFilterWithoutCity() = copy(cityID = null)
}
