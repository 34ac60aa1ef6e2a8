/*
 * Billing callback that converts the returned purchases with toPurchaseCores and sends them,
 * tagged with the query type, to AppGlobals.checkNotFull as AddPurchase. The billing result is not
 * checked.
 */
package ui

import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import app.events.AppGlobals
import app.purchase.PurchaseAction

class PurchasesQueryCallback(
    private val swipeBinding: TallerioFullscreenBinding,
    private val queryType: String,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        AppGlobals.checkNotFull(
            PurchaseAction.AddPurchase(
                queryType,
                purchaseList.toPurchaseCores(),
            ),
        )
        // The swipe-refresh spinner stops only after the purchases have been sent.
        swipeBinding.swipeRefresh.isRefreshing = false
    }
}
