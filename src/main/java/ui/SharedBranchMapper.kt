/*
 * Maps branch params to a stream. For the CARD shared type, it joins locationDataFlow with the
 * city selector via combineWith and pairs each result with the params. Any other type, null params
 * included, emits a single null.
 */
package ui

import core.BranchParams
import core.SharedType
import core.locationDataFlow
import core.CityID
import com.seldavel.tallerio.LocData
import rx.Observable
import app.flow.combineWith
import app.events.AppGlobals
import helpers.StateSelectors

class SharedBranchMapper : (BranchParams?) -> Observable<Pair<Pair<LocData, CityID?>, BranchParams>?> {

    companion object {
        val instance = SharedBranchMapper()
    }

    override fun invoke(params: BranchParams?): Observable<Pair<Pair<LocData, CityID?>, BranchParams>?> {
        return when (params?.sharedType) {
            SharedType.CARD -> locationDataFlow.combineWith(AppGlobals.selectState(StateSelectors.citySelector()))
                    .map { Pair(it, params) }
            else -> Observable.just(null)
        }
    }
}
