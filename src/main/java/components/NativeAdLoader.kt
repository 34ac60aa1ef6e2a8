/*
 * Holds at most one native ad for a Compose screen and requests it on demand. loadAd starts a
 * request only when autoLoad is set, the loader is not disposed, no request is in flight and no ad
 * is held. The success and failure callbacks clear loading. AdCleanupEffect and
 * DelayedReloadEffect change retryTask, pendingRequestId and disposed, and post or cancel work
 * through mainHandler.
 */
package components

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import ui.ads.AdUnit
import ui.ads.resolveUnitId

class NativeAdLoader(
        val context: Context,
        val adUnit: AdUnit,
        val autoLoad: Boolean
) {
    /**
     * Compose state, so composables that read it recompose when an ad arrives or is cleared.
     */
    val adState: MutableState<NativeAd?> = mutableStateOf(null)
    var loading = false
    var disposed = false
    var pendingRequestId: Int? = null
    var retryTask: Runnable? = null
    val mainHandler = Handler(Looper.getMainLooper())

    fun loadAd() {
        if (!autoLoad || disposed || loading || adState.value != null) return
        loading = true
        // An ad that arrives after disposal is destroyed instead of stored, because the cleanup
        // that destroys the held ad has already run.
        val onAdLoaded: (NativeAd) -> Unit = { nativeAd ->
            loading = false
            if (disposed) nativeAd.destroy() else adState.value = nativeAd
        }
        val onAdFailed: () -> Unit = { loading = false }
        val unitId = resolveUnitId(adUnit, context)
        AdLoader.Builder(context, unitId)
            .forNativeAd(AdLoadCallback(context, adUnit, onAdLoaded, onAdFailed))
            .withAdListener(NativeAdListener(onAdFailed))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
