/*
 * Combines a filter kind with a country and optional city; LeafletE events carry it.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import core.CityID
import core.model.CountryID

@Keep
data class TallerioFilter(
    val type: LeafletFilterType,
    val countryID: CountryID,
    val cityID: CityID?
)
