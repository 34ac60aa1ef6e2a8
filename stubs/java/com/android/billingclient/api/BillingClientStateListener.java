// Stand-in for com.android.billingclient.api.BillingClientStateListener: the billing service can't
// be had here; told when startConnection has finished.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
