package ui

import android.view.View

import java.util.LinkedHashMap

/**
 * Click handler for the one-month subscription product.
 */
class MonthlySubscriptionClickListener(
    private val view: View,
    private val isFirst: Boolean,
    private val params: LinkedHashMap<String, String>,
    private val callback: PurchaseButtonCallback,
) : View.OnClickListener {

    /**
     * The clicked view v is ignored and the constructor view is used. Both branches use the same
     * product id.
     */
    override fun onClick(v: View?) {
        if (isFirst) {
            openSubscriptionManagement(view, "1_month_subscription")
        } else {
            launchPurchase(view, "1_month_subscription", callback, params, null)
        }
    }
}
