// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener: the billing service can't be had here;
// receives the purchases made or changed through the billing flow (never, here).
package com.android.billingclient.api;

import androidx.annotation.Nullable;
import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
