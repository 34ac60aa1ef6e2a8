/*
 * Identifies a search by country plus query text, with value equality from the data class.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class SearchId(
    val countryID: CountryID,
    val query: String
)
