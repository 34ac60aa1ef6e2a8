package ui

import app.billing.CompatHelpers
import app.billing.StateSource
import app.card.StateSwitchLambda
import core.BranchParams
import core.LeafletDetailE
import core.SharedType
import core.model.LeafletID
import qg.Observable
import app.events.AppGlobals
import zg.ValueSubject

class BranchParamsMapper : (BranchParams?) -> qg.Observable<*>? {
    override fun invoke(p1: BranchParams?): qg.Observable<*>? {
        // Only leaflet-detail shares map to a state stream; any other params, including null,
        // yield a subject holding null.
        var observable = if (p1?.sharedType == SharedType.LEAFLET_DETAIL) {
            // A null leafletId makes the whole result null instead of an observable.
            p1?.leafletId?.let { id ->
                val leafLetId = LeafletID(id.toInt())
                // The load for this leaflet is dispatched before its state is selected.
                AppGlobals.checkNotFull(LeafletDetailE.Load(leafLetId))
                val bindValue = AppGlobals.selectState(
                    CompatHelpers.bindValue(
                        StateSource.current(),
                        leafLetId
                    )
                )
                bindValue.map(StateSwitchLambda(p1, 4))
            }
        } else {
            ValueSubject<Any?>(null)
        }
        return observable
    }

    companion object {
        val INSTANCE = BranchParamsMapper()
    }
}
