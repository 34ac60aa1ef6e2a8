package com.example.subscriptions.billing

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import livedata.SingleLiveEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.PendingPurchasesParams
import timber.log.Timber

/**
 * Wraps the Google Play Billing Library client and exposes the purchases reported by it
 * as a [SingleLiveEvent]. The connection is started when the lifecycle owner is created.
 */
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class BillingClientLifecycle(
    private val application: Application
) : LifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener {
    companion object {
        // Shared instance of the billing wrapper.
        @Volatile @JvmField var instance: BillingClientLifecycle? = null

        fun getInstance(application: Application): BillingClientLifecycle =
            instance ?: synchronized(this) {
                instance ?: BillingClientLifecycle(application).also { instance = it }
            }
    }

    /**
     * Purchases reported by the billing library, posted as a single live event.
     */
    val purchasesLiveData: SingleLiveEvent<List<Purchase>> = SingleLiveEvent()

    init {
        // Created but never kept.
        MutableLiveData<Any>()
    }

    /**
     * Assigned only in create(); reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Creates the BillingClient and starts its connection when the lifecycle owner is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Timber.d("ON_CREATE")

        billingClient = BillingClient.newBuilder(application.applicationContext)
            .also {
                it.setListener(this)
                it.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            }
            .build()

        if (!billingClient.isReady) {
            Timber.d("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * Called by the billing library when purchases are updated.
     */
    @SuppressLint("BinaryOperationInTimber")
    override fun onPurchasesUpdated(billingResult: BillingResult,
                   purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.d("onPurchasesUpdated: $responseCode $debugMessage")
        // Response codes other than 0, 1, 5 and 7 are only logged above and post nothing.
        when (responseCode) {
            // 0: success
            0 -> purchases?.let { processPurchases(it) }
                ?: run {
                    // A success with no list still posts null, so observers see that the update
                    // happened.
                    Timber.d("onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                }

            // Codes 1 and 7 are only logged; observers receive nothing for them.
            1 -> Timber.d("onPurchasesUpdated: User canceled the purchase")

            5 -> {
                Timber.e("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.")

                /* This error means that Google Play does not recognize the configuration.
                 * If you are just getting started, make sure you have configured the application
                 * correctly in the Google Play Console. The SKU product ID must match and the APK
                 * you are using must be signed with release keys. */
            }
            7 -> Timber.d("onPurchasesUpdated: The user already owns this item")
        }
    }

    /**
     * Called when the billing setup finishes. On success the subscription purchases are queried.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.d("onBillingSetupFinished: $responseCode $debugMessage")
        // Any other setup code skips the query, and nothing here retries it.
        if (responseCode == 0) {
            // Query the subscription purchases.
            if (!billingClient.isReady) Timber.e("queryPurchases: BillingClient is not ready")

            Timber.d("queryPurchases: SUBS")
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build()
            ) { result, purchases ->
                if (result.responseCode == 0) {
                    processPurchases(purchases)
                } else {
                    Timber.e("queryPurchases: If SUBS - null purchase list / isEmpty")
                    // A failed query posts null, just like a successful update with no list, so
                    // observers cannot tell the two apart.
                    processPurchases(null)
                }
            }
        }
    }

    /**
     * Called for purchase updates and for the purchase query after setup.
     * Posts the purchases and logs how many of them are acknowledged.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        "processPurchases".let { tag ->
            Timber.d("$tag: ${purchasesList?.size} purchase(s)")
            // postValue may be called from any thread, and observers receive the value later on
            // the main thread. Observers must accept a null list.
            this.purchasesLiveData.postValue(purchasesList)
            // Acknowledgement is counted only for a non-null list.
            purchasesList?.also { logAcknowledgementStatus(it) }
        }
    }

    /**
     * Whether the purchase is not acknowledged yet.
     */
    private val isNotAcknowledged: (purchase: Purchase) -> Boolean
            = { purchase ->
        val unacknowledged = !purchase.isAcknowledged
        unacknowledged
    }

    /**
     * Log the number of purchases that are acknowledged and not acknowledged.
     * @see isNotAcknowledged
     * @param purchasesList is information of the purchase.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        // A purchase with no "acknowledged" entry counts as acknowledged, because the lookup
        // defaults to true.
        val acknowledgedCount: Int = purchasesList.fold(initial = 0)
        { count, purchase : Purchase ->
            count + if (!isNotAcknowledged(purchase)) 1 else 0
        }

        // Derived from the total. For example, 3 purchases with 2 acknowledged gives 1
        // unacknowledged.
        val unacknowledgedCount = purchasesList.size - acknowledgedCount
        Timber.d("logAcknowledgementStatus: acknowledged=$acknowledgedCount unacknowledged=$unacknowledgedCount")
    }

    /**
     * Called when the connection to the billing service is lost; it is only logged.
     */
    override fun onBillingServiceDisconnected() {
        // No reconnect happens here. A new connection is started only from create().
        Timber.d("onBillingServiceDisconnected")
    }
}
