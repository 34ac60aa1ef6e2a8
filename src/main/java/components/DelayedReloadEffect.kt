package components

import androidx.compose.runtime.DisposableEffectResult

// Schedules a delayed reload when the disposed request is still the pending one
class DelayedReloadEffect(
    val loader: NativeAdLoader,
    val requestId: Int
) : DisposableEffectResult {
    override fun dispose() {
        // Only reschedules while this request is still pending and no retry is queued. Repeated
        // disposals therefore post one reload 400ms later.
        if (loader.pendingRequestId == requestId && loader.retryTask == null) {
            val task = Runnable { loader.loadAd() }
            loader.retryTask = task
            loader.mainHandler.postDelayed(task, 400L)
        }
    }
}
