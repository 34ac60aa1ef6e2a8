/*
 * Handles clicks on the monthly subscription. When isFirst is set, it opens subscription
 * management for that product; otherwise it starts a purchase of that product.
 */
package ui

import android.view.View

import com.android.billingclient.api.ProductDetails

/**
 * Click handler for the one-month subscription product.
 */
class MonthlySubscriptionClickListener(
    private val view: View,
    private val isFirst: Boolean,
    private val params: Map<String, ProductDetails>,
    private val oldSku: OldSku?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (isFirst) {
            openSubscriptionManagement(view, "1_month_subscription")
        } else {
            // The old sku and the product details map go with the purchase; the last argument is
            // null.
            view.launchPurchase("1_month_subscription", oldSku, params, null)
        }
    }
}
