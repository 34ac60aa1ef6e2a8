/*
 * Binds the monthly and yearly subscription options on the premium screen from product details and
 * the user's purchases. It first acknowledges every unacknowledged purchase through billingClient.
 * It then takes the current subscription from the first purchase and hides the header, footer and
 * subscription cards when the lifetime ads-free product is owned. Finally it fills each option's
 * texts and click listener, falling back to a payment-unavailable listener when that option's
 * product details are missing. The yearly option can start a purchase automatically, after which
 * the activity intent extra is set to false.
 */
package ui

import app.activity.ActivityProvider
import android.widget.FrameLayout
import app.accessibility.WhenAttachedRunnable
import com.android.billingclient.api.AcknowledgePurchaseParams
import billing.PurchaseCore
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import app.ui.helpers.ViewExtensions
import com.android.billingclient.api.ProductDetails as MessageItem
import app.activity.SectionTextUtils

class SubscriptionsBinder(
    private val binding: TallerioFullscreenBinding,
    private val container: FrameLayout,
    private val autoTriggerYearSubscription: Boolean,
) : (Pair<Map<String, MessageItem>, List<PurchaseCore>>) -> Unit {

    override fun invoke(data: Pair<Map<String, MessageItem>, List<PurchaseCore>>) {
        val products = data.first
        val purchases = data.second.toPurchases()

        // Acknowledgement is asynchronous: the callback only logs the response, and the following
        // log line runs before the result is known.
        purchases.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                timber.log.Timber.d("acknowledgePurchase")
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { result -> timber.log.Timber.d("acknowledgePurchase: ${result.responseCode} ${result.debugMessage}") }
                timber.log.Timber.d("Purchase acknoledged")
            } else {
                timber.log.Timber.d("Purchase already acknoledged")
            }
        }

        // Only the first purchase and its first product id are kept, paired with that purchase's
        // token, as the current subscription passed to both option listeners. No purchases, or an
        // empty product list, give null.
        val currentSku = purchases.firstOrNull()?.products?.let {
            if (it.isNotEmpty()) OldSku(it[0], purchases.first().purchaseToken) else null
        }
        val allTimeAdFree = containsSku("all_time_ads_free", purchases)
        ViewExtensions.setVisible(binding.headerGroup, !allTimeAdFree)
        ViewExtensions.setVisible(binding.footerGroup, !allTimeAdFree)
        // Hide subscription cards when user got all time plan
        if (allTimeAdFree) {
            ViewExtensions.hide(binding.footerCard)
            ViewExtensions.hide(binding.mediaCard)
        }

        // Monthly subscription
        val monthlyProductDetails = products["1_month_subscription"]
        binding.separatorOne.apply {
            if (monthlyProductDetails != null) {
                binding.categoryText.text = SectionTextUtils.extractFirstWord(monthlyProductDetails)
                binding.priceText.text = SectionTextUtils.extractSecondWord(monthlyProductDetails)
                binding.vendorText.text = SectionTextUtils.localizeDurationCode(
                    container.context,
                    SectionTextUtils.getSecondaryText(monthlyProductDetails)
                )
                val unlocked = containsSku("1_month_subscription", purchases)
                // This plan's owned card is toggled only when the lifetime plan is not owned,
                // because in that case both cards were already hidden above.
                if (!allTimeAdFree) {
                    ViewExtensions.setVisible(binding.footerCard, unlocked)
                }
                setOnClickListener(
                    MonthlySubscriptionClickListener(
                        this,
                        unlocked,
                        products,
                        currentSku,
                    )
                )
            } else {
                setOnClickListener(PaymentUnavailableClickListener2(this))
            }
        }

        // Year subscription
        val yearlyProductDetails = products["1_year_subscription"]
        binding.separatorTwo.apply {
            if (yearlyProductDetails != null) {
                binding.extraTextOne.text = SectionTextUtils.extractFirstWord(yearlyProductDetails)
                binding.pageText.text = SectionTextUtils.extractSecondWord(yearlyProductDetails)
                binding.countText.text = SectionTextUtils.localizeDurationCode(
                    container.context,
                    SectionTextUtils.getSecondaryText(yearlyProductDetails)
                )
                val unlocked = containsSku("1_year_subscription", purchases)
                if (!allTimeAdFree) {
                    ViewExtensions.setVisible(binding.mediaCard, unlocked)
                }
                setOnClickListener(
                    SubscriptionOptionClickListener(
                        this,
                        unlocked,
                        products,
                        currentSku,
                    )
                )
                // Auto start needs the caller's flag, no owned yearly plan and no lifetime plan.
                // The runnable gets the products and current subscription and runs 500 ms after
                // being posted on the container.
                if (autoTriggerYearSubscription
                    && !unlocked
                    && !allTimeAdFree
                ) {
                    // Start the yearly purchase after a short delay, only once
                    container.postDelayed(
                        WhenAttachedRunnable(
                            container,
                            products,
                            currentSku,
                            1
                        ),
                        500
                    )
                    // Sets the intent extra to false so that later reads of it from the same
                    // intent see auto start off. A null intent skips this step.
                    ActivityProvider.getActivity(container).intent?.putExtra(
                        "auto_trigger_year_subscription",
                        false
                    )
                }
            } else {
                setOnClickListener(PaymentUnavailableClickListener(this))
            }
        }
    }
}
