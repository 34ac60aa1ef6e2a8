// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener: the billing service can't be had here;
// receives the answer to acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
