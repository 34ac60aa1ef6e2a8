/*
 * Branch query by country and shop, with an optional city.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID
import core.model.ShopID

@Keep
data class BranchesFilter(
    val countryID: CountryID,
    val shopID: ShopID,
    val city: CityID?
)
