/*
 * Shows the lifetime ads-free product on the premium screen and, when the user owns it, asks for
 * any monthly or yearly subscription to be cancelled. The product map is keyed by product id, and
 * purchases are converted with toPurchases before the ownership check. The summary card is hidden
 * first and is shown again only when the lifetime product is both present and owned. The detail
 * card always ends up gone.
 */
package ui

import android.view.View
import android.widget.FrameLayout
import billing.PurchaseCore
import core.PremiumE
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import app.events.AppGlobals
import app.ui.helpers.ViewExtensions
import com.android.billingclient.api.ProductDetails as MessageItem
import app.activity.SectionTextUtils

class PremiumCancelBinder(
    private val binding: TallerioFullscreenBinding,
    private val container: FrameLayout,
) : (Pair<Map<String, MessageItem>, List<PurchaseCore>>) -> Unit {

    override fun invoke(data: Pair<Map<String, MessageItem>, List<PurchaseCore>>) {
        val purchases = data.second.toPurchases()
        val products = data.first.map { Pair(it.key, it.value) }.toMap()
        ViewExtensions.hide(binding.summaryCard)
        binding.detailCard.visibility = View.GONE
        val allTimeProductDetails = products["all_time_ads_free"]
        if (allTimeProductDetails != null) {
            binding.dateText.text = SectionTextUtils.extractFirstWord(allTimeProductDetails)
            binding.titleText.text = SectionTextUtils.extractSecondWord(allTimeProductDetails)
            binding.subtitleText.text = SectionTextUtils.localizeDurationCode(
                container.context,
                SectionTextUtils.getSecondaryText(allTimeProductDetails)
            )
            val unlocked = containsSku("all_time_ads_free", purchases)
            ViewExtensions.setVisible(binding.summaryCard, unlocked)
            // Cancel the running subscription when the all time plan is owned
            if (unlocked) {
                // The first purchase holding either subscription id is picked, and its first
                // product id and token go into the cancel event. The size check skips a purchase
                // that has no products.
                data.second.toPurchases()
                    .firstOrNull {
                        it.products.contains("1_month_subscription") || it.products.contains("1_year_subscription")
                    }
                    ?.let {
                        if (it.products.size > 0) {
                            AppGlobals.checkNotFull(PremiumE.CancelPremium(it.products[0], it.purchaseToken))
                        }
                    }
            }
        }
    }
}
