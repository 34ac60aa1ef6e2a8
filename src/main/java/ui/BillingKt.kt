/*
 * Drives Google Play Billing for two subscriptions and a one-time ads-free product through global
 * clients. querySkuDetails fetches product details for both product types and the existing
 * purchases, and forwards the results as PurchaseAction events. launchPurchase looks up a product
 * in such a details map, picks an offer and starts the billing flow, replacing the old plan when
 * switching between monthly and yearly. Every billing call goes through requireBillingClient, so
 * billingClient must be assigned first. The other helpers open the Play subscriptions page or the
 * premium screen, and convert purchases to and from gson JSON.
 */
package ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.gson
import app.events.AppGlobals
import app.purchase.PurchaseAction
import billing.PurchaseCore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.subscriptions.billing.BillingClientLifecycle
import app.activity.toAppCompatActivity as findAppCompatActivity
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import app.activity.toAppCompatActivity
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Must be assigned before any function here runs; reading it unset throws
 * UninitializedPropertyAccessException.
 */
lateinit var billingClient: BillingClient

/**
 * Also lateinit, so reading it before assignment throws.
 */
lateinit var billingLifecycle: BillingClientLifecycle

fun openSubscriptionManagement(
  parent: View,
  skuId: String,
) {
  val context = parent.context
  // The Play account subscriptions URL carries the sku and this app's package name as query
  // parameters.
  val intent =
    Intent(
      Intent.ACTION_VIEW,
      Uri.parse(
        "https://play.google.com/store/account/subscriptions?sku=$skuId&package=${parent.context.packageName}"
      ),
    )
  // Required by startActivity when the view's context is not an Activity.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  context.startActivity(intent, null)
}

@SuppressLint("BinaryOperationInTimber")
fun View.launchPurchase(
  skuId: String,
  oldSubscription: OldSku?,
  skuDetailsLiveData: Map<String, ProductDetails>,
  preselectedPlan: String?
) {
  // A product missing from the map is only logged, and no flow starts.
  val skuDetails = skuDetailsLiveData[skuId]
  if (skuDetails == null) timber.log.Timber.e("Could not find SkuDetails to make purchase.")
  else {
    val offerDetails = skuDetails.subscriptionOfferDetails
    // Null when the product has no subscription offers, as in-app products do, so those stop at
    // the log below. An empty offer list throws inside findOfferDetail.
    var offerToken = offerDetails?.findOfferDetail()?.offerToken
    if (offerToken == null) timber.log.Timber.e("Offer token null")
    else {
      // A matching preselected offerId overrides the default token, and no match keeps it.
      // Example: with offers [offerId null, "intro"], preselectedPlan "intro" uses intro's token,
      // while "promo" keeps the null-offerId offer's token.
      if (preselectedPlan != null) offerDetails?.find { it.offerId == preselectedPlan }?.let { offerToken = it.offerToken }
      var updateParams: BillingFlowParams.SubscriptionUpdateParams? = null
      // Only a month-to-year or year-to-month switch replaces the old purchase token; a repeated
      // sku or any other pair is bought as a new purchase.
      if (oldSubscription != null) {
        val oldSubscriptionSkuId = oldSubscription.skuId
        // For the same sku again no update params are built, so the flow runs as a plain purchase.
        if (skuId == oldSubscriptionSkuId)
          timber.log.Timber.i("Re-subscribe.")
        else if ("1_year_subscription" == skuId && "1_month_subscription" == oldSubscriptionSkuId) {
          // Upgrade from 1_month to 1_year
          timber.log.Timber.i("Upgrade!")
          updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldSubscription.purchaseToken)
            .setSubscriptionReplacementMode(6)
            .build()
        } else if ("1_month_subscription" == skuId && "1_year_subscription" == oldSubscriptionSkuId) {
          // Downgrade from 1_year to 1_month
          timber.log.Timber.i("Downgrade...")
          updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldSubscription.purchaseToken)
            .setSubscriptionReplacementMode(6)
            .build()
        } else {
          timber.log.Timber.i("Regular purchase.")
        }
      }
      // Product parameters for the chosen offer
      val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(skuDetails)
        .setOfferToken(offerToken!!)
        .build()
      val currentActivity = context.toAppCompatActivity()
      val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParams))
      updateParams?.let { flowParams.setSubscriptionUpdateParams(it) }
      // Readiness is only logged. launchBillingFlow is still called, and its response code reports
      // the outcome.
      if (!requireBillingClient().isReady) timber.log.Timber.e("launchBillingFlow: BillingClient is not ready")
      val billingResult = requireBillingClient().launchBillingFlow(currentActivity, flowParams.build())
      timber.log.Timber.d("launchBillingFlow: BillingResponse ${billingResult.responseCode} ${billingResult.debugMessage}")
    }
  }
}

/**
 * Starts four independent async queries whose callbacks may arrive in any order: subscription
 * details, in-app details, subscription purchases and in-app purchases. Each details callback
 * ignores the billing result and dispatches the product list keyed by productId, so a query that
 * returns no products dispatches an empty map.
 */
fun TallerioFullscreenBinding.querySkuDetails() {
  timber.log.Timber.d("querySkuDetails")

  val subscriptionsQueryBuilder = QueryProductDetailsParams.newBuilder()
  val monthlyProductBuilder = QueryProductDetailsParams.Product.newBuilder()
  monthlyProductBuilder.setProductId("1_month_subscription")
  monthlyProductBuilder.setProductType("subs")
  val monthlyProduct = monthlyProductBuilder.build()
  val yearlyProductBuilder = QueryProductDetailsParams.Product.newBuilder()
  yearlyProductBuilder.setProductId("1_year_subscription")
  yearlyProductBuilder.setProductType("subs")
  subscriptionsQueryBuilder.setProductList(listOf(monthlyProduct, yearlyProductBuilder.build()))
  val subscriptionsQueryParams = subscriptionsQueryBuilder.build()
  timber.log.Timber.i("queryProductDetailsAsync")
  requireBillingClient().queryProductDetailsAsync(
    subscriptionsQueryParams,
    { _, details -> AppGlobals.checkNotFull(PurchaseAction.UpdateSkuProducts(details.associateBy { it.productId })) }
  )

  timber.log.Timber.d("querySkuDetails")

  val inappQueryBuilder = QueryProductDetailsParams.newBuilder()
  val adsFreeProductBuilder = QueryProductDetailsParams.Product.newBuilder()
  adsFreeProductBuilder.setProductId("all_time_ads_free")
  adsFreeProductBuilder.setProductType("inapp")
  inappQueryBuilder.setProductList(listOf(adsFreeProductBuilder.build()))
  val inappQueryParams = inappQueryBuilder.build()
  timber.log.Timber.i("queryProductDetailsAsync")
  requireBillingClient().queryProductDetailsAsync(
    inappQueryParams,
    { _, details -> AppGlobals.checkNotFull(PurchaseAction.UpdateSku(details.associateBy { it.productId })) }
  )

  // Query existing subscription and in-app purchases.
  queryPurchases("subs")
  queryPurchases("inapp")
}

/**
 * Throws if billingClient has not been assigned yet.
 */
fun requireBillingClient(): BillingClient = billingClient

/**
 * A single offer is returned as is; otherwise the first with a null offerId, else the first. An empty
 * list throws NoSuchElementException.
 */
fun List<ProductDetails.SubscriptionOfferDetails>.findOfferDetail(): ProductDetails.SubscriptionOfferDetails {
  return when {
    this.size == 1 -> this.first()
    else -> firstOrNull { it.offerId == null } ?: this.first()
  }
}

/**
 * True when any purchase's product list contains skuId.
 */
fun containsSku(skuId: String, purchases: ArrayList<Purchase>): Boolean {
  return purchases.find { it.products.find { s -> s == skuId } != null } != null
}

/**
 * Readiness is only logged. The query is sent either way, and its results go to
 * PurchasesQueryCallback together with this binding and the product type.
 */
fun TallerioFullscreenBinding.queryPurchases(productType: String) {
  if (!requireBillingClient().isReady) {
    timber.log.Timber.e("queryPurchases: BillingClient is not ready")
  }
  timber.log.Timber.d("queryPurchases: SUBS")
  val client = requireBillingClient()
  val queryParamsBuilder = QueryPurchasesParams.newBuilder()
  queryParamsBuilder.setProductType(productType)
  client.queryPurchasesAsync(
    queryParamsBuilder.build(),
    PurchasesQueryCallback(this, productType)
  )
}

/**
 * Starts PremiumActivity with the boolean extra auto_trigger_year_subscription. If starting
 * throws, the exception is swallowed and the activity is still returned.
 */
fun Context.openPremiumActivity(openYearSubscriptionOption: Boolean): AppCompatActivity {
  val activity = findAppCompatActivity()
  try {
    val intent = Intent(activity, PremiumActivity::class.java)
    intent.putExtra("auto_trigger_year_subscription", openYearSubscriptionOption)
    activity.startActivity(intent)
  } catch (e: Exception) {
  }
  return activity
}

/**
 * Each Purchase becomes a PurchaseCore holding its gson JSON. toPurchases below parses that JSON
 * back, and both functions keep list order.
 */
fun List<Purchase>.toPurchaseCores(): ArrayList<PurchaseCore> = ArrayList(map {
 PurchaseCore(gson.toJson(it))
})

fun List<PurchaseCore>.toPurchases(): ArrayList<Purchase> = ArrayList(map {
  gson.fromJson(it.json, Purchase::class.java)
})
