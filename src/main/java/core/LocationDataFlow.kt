/*
 * Turns a flow of country, city and branch triples into a flow of LocData. Each time it is
 * collected, it collects upstream again and routes every triple through LocationDataMapper.
 */
package core

import com.seldavel.tallerio.LocData
import core.model.CountryID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationDataFlow(
    private val upstream: Flow<Triple<CountryID, CityID?, BranchID?>>
) : Flow<LocData> {

    override suspend fun collect(collector: FlowCollector<LocData>) {
        upstream.collect(
            LocationDataMapper(collector)
        )
    }
}
