package app.billing2

import app.imageload.ExecuteMainContinuation
import com.android.billingclient.api.BillingClientStateListener
import com.google.android.gms.internal.ads.zr1
import databinding.TallerioFullscreenBinding
import execution.Dispatch
import image.LoadCall
import image.LoadJob
import metrics.RequestListener
import tasks.MainTask
import timber.log.Timber
import ui.BillingKt

/**
 * Each callback casts target to the type it needs, so a target of any other type makes that
 * callback throw ClassCastException.
 */
class BillingListener(
    @JvmField val target: Any
) : zr1,
    BillingClientStateListener,
    MainTask,
    RequestListener {

    override fun execute(continuation: ExecuteMainContinuation?): Any? {
        val input = (target as LoadJob).input
        return Dispatch.onMain(LoadCall(input), continuation)
    }

    override fun zza(): Any {
        return target
    }

    /**
     * Only code 0 reaches the log and onBillingConnected; any other result is dropped here.
     */
    override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
        // Response code 0 means the setup succeeded
        if (billingResult.responseCode == 0) {
            Timber.d("Billing updated onBillingSetupFinished")
            BillingKt.onBillingConnected(target as TallerioFullscreenBinding)
        }
    }

    /**
     * Elapsed time is now minus startTime, so startTime 1000 with a clock at 1250 reports 250.
     */
    override fun onRequestSucceeded(responseCode: Int, startTime: Long) {
        (target as ProductFormEvent).billingTracker.trackSuccess(
            responseCode,
            System.currentTimeMillis() - startTime
        )
    }

    /**
     * Only logs; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        Timber.d("Billing updated onBillingServiceDisconnected")
    }

    override fun onRequestFailed(message: String?, responseCode: Int, startTime: Long) {
        (target as ProductFormEvent).billingTracker.trackResult(
            responseCode,
            System.currentTimeMillis() - startTime,
            null,
            null,
            message,
        )
    }
}
