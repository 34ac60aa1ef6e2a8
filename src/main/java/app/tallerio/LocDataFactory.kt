/*
 * Turns a country, city and branch triple into LocData; a null country throws at !!.
 */
package app.tallerio

import com.seldavel.tallerio.LocData
import core.BranchID
import core.CityID
import core.model.CountryID

internal val LocDataFactory: (Triple<CountryID?, CityID?, BranchID?>) -> LocData = {
    LocData(
        countryID = it.first!!,
        cityID = it.second,
        branchID = it.third,
    )
}
