/*
 * User update payload with four optional fields, all defaulting to null.
 */
package core

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class UserUpdateData(
    val gender: Gender? = null,
    val countryId: CountryID? = null,
    val birthday: String? = null,
    val cityID: CityID? = null
)
