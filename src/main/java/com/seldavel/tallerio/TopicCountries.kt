/*
 * Holds a country ID together with a previous country ID.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import core.model.CountryID

@Keep
data class TopicCountries(
    val countryID: CountryID,
    val previousCountryID: CountryID,
)
