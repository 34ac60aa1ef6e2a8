/*
 * Observer that converts each emitted list of billing Purchase objects with toPurchaseCores and
 * passes a PurchaseAction.AddPurchase, with a null first argument, to AppGlobals.checkNotFull.
 */
package ui

import androidx.lifecycle.Observer
import app.events.AppGlobals
import app.purchase.PurchaseAction

internal class ObservedListChangeHandler : Observer<List<*>> {
    override fun onChanged(t: List<*>) {
        @Suppress("UNCHECKED_CAST")
        val items = (t as List<com.android.billingclient.api.Purchase>).toPurchaseCores()
        val action = PurchaseAction.AddPurchase(null, items)
        AppGlobals.checkNotFull(action)
    }
}
