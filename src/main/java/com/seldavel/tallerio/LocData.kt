/*
 * Groups a required country ID with an optional city and branch.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import core.BranchID
import core.CityID
import core.model.CountryID

@Keep
data class LocData(
    val countryID: CountryID,
    val cityID: CityID?,
    val branchID: BranchID?
)
