/*
 * Immutable record of one branch's full details: address, country, geo position, owning shop
 * number and daily opening hours.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import core.model.CountryID

/**
 * Only contact_number may be omitted; it defaults to null.
 */
@Keep
@StabilityInferred(parameters = 0)
data class BranchDetail(
    val _id: String,
    val city: String,
    val countryID: CountryID,
    val geo: Geo,
    val shop_id: Int,
    val title: String,
    val street: String,
    val zip: String,
    val open_hour: List<OpenHourOfDay>,
    val contact_number: String? = null,
)
