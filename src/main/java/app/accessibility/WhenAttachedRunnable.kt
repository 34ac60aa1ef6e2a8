package app.accessibility

import android.view.ViewGroup
import android.widget.FrameLayout
import scan.ScanRequest
import scan.ScanResult
import ui.BillingKt
import ui.OldSku

/** Runs a deferred accessibility scan (kind 0) or a subscription purchase launch (any other kind). */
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
        // The kind decides how data and callback are cast. Kind 0 needs a ScanRequest and a
        // (ScanResult?) -> Unit. Other kinds need a FrameLayout root, a LinkedHashMap and an
        // OldSku. Any other types throw ClassCastException inside run.
        when (kind) {
            0 -> AccessibilityScanner.performScan(root, data as ScanRequest, callback as (ScanResult?) -> Unit)
            else -> {
                val frame = root as FrameLayout
                val params = data as LinkedHashMap<*, *>
                BillingKt.launchPurchase(
                    frame,
                    "1_year_subscription",
                    callback as OldSku,
                    params,
                    "freemium"
                )
            }
        }
    }
}
