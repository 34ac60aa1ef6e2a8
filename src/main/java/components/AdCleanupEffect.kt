/*
 * Tears down a NativeAdLoader on dispose: cancels its queued retry, blocks further loads through
 * disposed, destroys the held ad and clears the pending request.
 */
package components

import androidx.compose.runtime.DisposableEffectResult

class AdCleanupEffect(val loader: NativeAdLoader) : DisposableEffectResult {
    override fun dispose() {
        loader.retryTask?.let { loader.mainHandler.removeCallbacks(it) }
        loader.retryTask = null
        loader.disposed = true
        loader.adState.value?.destroy()
        loader.adState.value = null
        loader.pendingRequestId = null
    }
}
