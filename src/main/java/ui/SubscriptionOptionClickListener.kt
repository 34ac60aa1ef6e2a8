/*
 * On click, opens subscription management when the one-year subscription is already purchased, or
 * else starts its purchase with the previous SKU, if any.
 */
package ui

import android.view.View
import com.android.billingclient.api.ProductDetails

class SubscriptionOptionClickListener(private val view: View, private val isPurchased: Boolean, private val params: Map<String, ProductDetails>, private val oldSku: OldSku?) : View.OnClickListener {
	override fun onClick(clickedView: View?) {
		if (isPurchased) {
			openSubscriptionManagement(view, "1_year_subscription")
		}
		else {
			view.launchPurchase("1_year_subscription", oldSku, params, null)
		}
	}
}
