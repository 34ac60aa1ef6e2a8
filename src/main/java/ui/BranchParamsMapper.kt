/*
 * Turns branch link parameters into an observable. Leaflet-detail links get the leaflet loaded and
 * its selected state streamed. All other links get a subject that holds a single null.
 */
package ui

import helpers.Selectors
import core.AppState
import app.card.StateSwitchLambda
import core.BranchParams
import core.LeafletDetailE
import core.SharedType
import core.model.LeafletID
import rx.Observable
import app.events.AppGlobals
import rx.subjects.BehaviorSubject

class BranchParamsMapper : (BranchParams?) -> Observable<*>? {
    override fun invoke(params: BranchParams?): Observable<*>? {
        // A null params also takes the else branch, because the safe call makes the comparison
        // false.
        return if (params?.sharedType == SharedType.LEAFLET_DETAIL) {
            // A leaflet-detail link without a leaflet ID yields null instead of an observable.
            params?.leafletId?.let { id ->
                val leafLetId = LeafletID(id.toInt())
                AppGlobals.checkNotFull(LeafletDetailE.Load(leafLetId))
                val bindValue = AppGlobals.selectState(
                    Selectors.bindArgument(
                        Selectors.bindValue(AppState::leafletDetails),
                        leafLetId
                    )
                )
                // The Load event is passed to AppGlobals.checkNotFull before the state for that ID
                // is selected.
                bindValue.map(StateSwitchLambda(params, 4))
            }
        } else {
            // The subject is seeded with null, so each subscriber receives that value at once.
            BehaviorSubject.create<Any?>(null as Any?)
        }
    }

    companion object {
        val INSTANCE = BranchParamsMapper()
    }
}
