package app.accessibility

import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.billingclient.api.ProductDetails
import ui.OldSku
import ui.launchPurchase

/** Runs a deferred launch of the yearly subscription purchase; every kind does the same. */
class WhenAttachedRunnable : Runnable {
    val kind: Int
    val root: ViewGroup
    val data: Any?
    val callback: Any?

    constructor(root: ViewGroup, data: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.root = root
        this.data = data
        this.callback = callback
    }

    override fun run() {
        // Needs a FrameLayout root, a map of product details and an OldSku or null. Any other
        // types throw ClassCastException inside run.
        when (kind) {
            else -> {
                val frame = root as FrameLayout
                val params = data as Map<String, ProductDetails>
                frame.launchPurchase(
                    "1_year_subscription",
                    callback as OldSku?,
                    params,
                    "freemium"
                )
            }
        }
    }
}
