/*
 * Collector that LocationDataFlow places between upstream and its own collector; it rebuilds each
 * triple as LocData and forwards it.
 */
package core

import com.seldavel.tallerio.LocData
import core.model.CountryID
import kotlinx.coroutines.flow.FlowCollector

class LocationDataMapper(
    private val downstream: FlowCollector<LocData>
) : FlowCollector<Triple<CountryID, CityID?, BranchID?>> {

    override suspend fun emit(value: Triple<CountryID, CityID?, BranchID?>) {
        // The first element is the country, the second the city and the third the branch; nullable
        // city and branch are copied unchanged.
        val data = LocData(
            countryID = value.first,
            cityID = value.second,
            branchID = value.third
        )
        downstream.emit(data)
    }
}
