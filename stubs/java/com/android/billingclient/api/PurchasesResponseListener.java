// Stand-in for com.android.billingclient.api.PurchasesResponseListener: the billing service can't be had here;
// receives the answer to queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
