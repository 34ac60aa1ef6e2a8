/*
 * Wires the premium screen when its layout is attached. It reads an optional intent flag for
 * auto-triggering the yearly subscription, installs click listeners, and uses a titled toolbar
 * inside PremiumActivity or the standard navigation setup elsewhere. Product, purchase and
 * cancellation state flows are bound through AttachInfo, with each product flow zipped with the
 * purchases list before reaching its binder. Finally it registers the application's billing
 * lifecycle as an activity observer, watches its purchases, and builds and connects a fresh
 * billing client whose listener is that lifecycle.
 */
package ui

import com.android.billingclient.api.PendingPurchasesParams
import app.actions.DealsActionLambda3
import android.widget.FrameLayout
import app.App
import attach.AttachInfo
import app.billing2.BillingListener
import state.AppStateSelectors
import core.purchasesList
import core.purchasesByToken as skus
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import app.events.AppGlobals
import app.flow.zipPair
import app.toolbar2.ToolbarNavigationSetup
import app.ui.helpers.emptyLambda
import sk.kimbinogreen.kimbino.R
import views.asActivity

class TallerioFullscreenAttach(private val binding: TallerioFullscreenBinding) : Function2<FrameLayout, AttachInfo, Unit> {
    override fun invoke(layoutNode: FrameLayout, bindScope: AttachInfo) {
        val intent = layoutNode.asActivity().intent
        // Stays false when the activity has no intent or the extra is absent.
        var autoTriggerYearSubscription = false
        if (intent != null) {
            autoTriggerYearSubscription = intent.getBooleanExtra("auto_trigger_year_subscription", false)
        }
        val subscriptionPrice = binding.extraTextThree
        subscriptionPrice.setOnClickListener(ManageSubscriptionClickListener(subscriptionPrice, binding))
        if (layoutNode.asActivity() is PremiumActivity) {
            val selectedButton = binding.toolbar
            selectedButton.setTitle(R.string.premium_section_title)
            selectedButton.setOnClickListener(ToolbarClickListener(selectedButton))
        } else {
            ToolbarNavigationSetup(true)(binding.toolbar)
        }

        val swipeRefresh = binding.swipeRefresh
        // Pull-to-refresh re-queries the SKU details through the binding.
        swipeRefresh.setOnRefreshListener { binding.querySkuDetails() }

        val subsProductsFlow = AppGlobals.selectState(AppStateSelectors.subsProducts())
        val purchases = purchasesList
        // The same purchases flow is zipped with every product source, so each binder receives
        // products and purchases as a pair.
        bindScope.bind(zipPair(subsProductsFlow, purchases), SubscriptionsBinder(binding, layoutNode, autoTriggerYearSubscription))
        val inAppProductsFlow = AppGlobals.selectState(AppStateSelectors.inAppProducts())
        bindScope.bind(zipPair(inAppProductsFlow, purchases), PremiumCancelBinder(binding, layoutNode))
        bindScope.bind(AppGlobals.selectState(AppStateSelectors.cancelPremium()), PremiumStateHandler(layoutNode))
        val skuDetails = skus
        bindScope.bind(zipPair(skuDetails, purchases), DealsActionLambda3(binding, layoutNode))

        val subscriptionsLabel = binding.separatorTwo
        subscriptionsLabel.setOnClickListener(SixMonthsClickListener(subscriptionsLabel))
        val detailCard = binding.detailCard
        detailCard.setOnClickListener(TwelveMonthsClickListener(detailCard))

        val scope = emptyLambda
        val app = layoutNode.asActivity().application as App
        val billingClientLifecycle = app.billingClientLifecycle
        // The lifecycle is stored in the shared billingLifecycle field before being read back
        // below, and is only observed when the application provides one.
        billingLifecycle = billingClientLifecycle
        if (billingClientLifecycle != null) {
            layoutNode.asActivity().lifecycle.addObserver(billingClientLifecycle)
        }
        val lifecycle = billingLifecycle
        if (lifecycle != null) {
            val purchasesLiveData = lifecycle.purchasesLiveData
            if (purchasesLiveData != null) {
                // Purchase updates are observed on the hosting activity's lifecycle.
                purchasesLiveData.observe(layoutNode.asActivity(), ObservedListChangeHandler())
            }
        }

        val rootLayout = binding.rootLayout
        val rootContext = rootLayout.context
        val newBuilder = com.android.billingclient.api.BillingClient.newBuilder(rootContext)
        // Pending purchases are enabled for one-time products, and billing updates go to the same
        // lifecycle object.
        newBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        newBuilder.setListener(billingClientLifecycle)
        // The client field is replaced on every attach; its connection is then started with a
        // BillingListener bound to this binding.
        val build = newBuilder.build()
        billingClient = build
        billingClient.startConnection(BillingListener(binding))
    }
}
