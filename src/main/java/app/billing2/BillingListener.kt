package app.billing2

import com.android.billingclient.api.BillingClientStateListener
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import timber.log.Timber
import ui.querySkuDetails

/**
 * The setup callback casts target to the premium screen's binding, so a target of any other type
 * makes it throw ClassCastException.
 */
class BillingListener(
    @JvmField val target: Any
) : BillingClientStateListener {

    /**
     * Only code 0 reaches the log and the product and purchase queries; any other result is dropped
     * here.
     */
    override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
        // Response code 0 means the setup succeeded
        if (billingResult.responseCode == 0) {
            Timber.d("Billing updated onBillingSetupFinished")
            (target as TallerioFullscreenBinding).querySkuDetails()
        }
    }

    /**
     * Only logs; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        Timber.d("Billing updated onBillingServiceDisconnected")
    }
}
