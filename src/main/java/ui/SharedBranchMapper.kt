package ui

import core.BranchParams
import core.SharedType
import core.appStateSource
import app.flow.combineWith
import app.events.AppGlobals
import lambdas.CapturedValueFunction
import app.billing.Schedulers

/**
 * Maps branch params to a state source; only the CARD shared type gets a combined one.
 */
class SharedBranchMapper : (BranchParams?) -> qg.c_2<*> {

    companion object {
        val instance = SharedBranchMapper()
    }

    override fun invoke(params: BranchParams?): qg.c_2<*> {
        // Null params take the else branch, as does any shared type other than CARD.
        return when (params?.sharedType) {
            SharedType.CARD -> combineWith(appStateSource, AppGlobals.selectState(Schedulers.sharedCardSelector()))
                    .d(androidx.compose.ui.graphics.colorspace.o(CapturedValueFunction(params, 3)))
            else -> zg.j<Any?>(null)
        }
    }
}
