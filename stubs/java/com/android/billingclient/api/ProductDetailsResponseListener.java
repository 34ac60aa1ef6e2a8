// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener: the billing service can't be had here;
// receives the answer to queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
