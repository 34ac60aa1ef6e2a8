/*
 * Given any AppState, returns the action's purchases keyed by token and ignores the state. It
 * requires an UpdatePurchases action with a non-null list.
 */
package app.purchase

import app.purchase.PurchaseUtils.mapByPurchaseToken
import core.AppState

class UpdateAction(val action: PurchaseAction) : (AppState) -> Any?  {
    override fun invoke(updateS: AppState): Any? {
        val purchases = (action as PurchaseAction.UpdatePurchases).purchases!!.mapByPurchaseToken()

        return purchases
    }

}
