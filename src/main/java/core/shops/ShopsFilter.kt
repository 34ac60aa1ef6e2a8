/*
 * Describes which shops to load: a country, a filter type defaulting to All, and an optional
 * limit.
 */
package core.shops

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class ShopsFilter(
    val countryID: CountryID,
    val type: ShopFilterType = ShopFilterType.All(),
    val limit: Int? = null
) {

    companion object {
        const val SHOP_LIMIT = 100_000
        /**
         * Unlike the constructor default of null, sets limit to SHOP_LIMIT.
         */
        fun forCountry(countryID: CountryID): ShopsFilter {
            return ShopsFilter(
                countryID = countryID,
                type = ShopFilterType.All(),
                limit = SHOP_LIMIT
            )
        }
    }
}
