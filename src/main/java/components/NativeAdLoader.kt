package components

import app.billing.b3_2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.co
import com.google.android.gms.internal.ads.d10
import com.google.android.gms.internal.ads.sn
import com.google.android.gms.internal.ads.up
import com.google.android.gms.internal.ads.zzbfl
import e4.i2_2
import e4.o3_2
import ui.ads.AdUnit
import ui.ads.resolveUnitId

/**
 * Holds at most one ad in adState. When autoLoad is false, loadAd never requests.
 */
class NativeAdLoader(
        val context: Context,
        val adUnit: AdUnit,
        val autoLoad: Boolean
) {
    val adState: MutableState<NativeAd?> = mutableStateOf(null)
    var loading = false
    var disposed = false
    var pendingRequestId: Int? = null
    var retryTask: Runnable? = null
    val mainHandler = Handler(Looper.getMainLooper())

    fun loadAd() {
        // No request starts while one is in flight, after disposal, or once an ad is held, so
        // callers may call loadAd freely.
        if (!autoLoad || disposed || loading || adState.value != null) return
        loading = true
        // An ad arriving after disposal is released at once, since nothing would release it later.
        val onAdLoaded: (NativeAd) -> Unit = { nativeAd ->
            loading = false
            if (disposed) nativeAd.a() else adState.value = nativeAd
        }
        // Failure only clears the flag. No retry is scheduled from here.
        val onAdFailed: () -> Unit = { loading = false }
        val unitId = resolveUnitId(adUnit, context)
        val builder = w3.f.a_2(context, unitId)

        try {
            builder.b.b3(d10(AdLoadCallback(context, adUnit, onAdLoaded, onAdFailed)))
        } catch (e: RemoteException) {
            i4.l.h("Failed to add google native ad listener", e)
        }

        builder.b(NativeAdListener(onAdFailed))

        try {
            val options = zzbfl(4, false, -1, false, 1, null, false, 1, 0, false, 0)
            builder.b.j5(options)
        } catch (e: RemoteException) {
            i4.l.h("Failed to specify native ad options", e)
        }

        val adLoader = builder.a()
        val adRequestBuilder = w3.g.a_2()
        val adRequest = i2_2(adRequestBuilder.a)
        // This shadows the constructor's context. Both load paths below use adLoader's.
        val context = adLoader.a
        co.a(context)
        // Load on the background executor when the SDK flags allow it, otherwise load directly
        var canLoad = false
        if (up.c.c() as Boolean) {
            val flag: sn = co.La
            if (e4.r_2.d.c.a(flag) as Boolean) {
                canLoad = true
            }
        }
        // Both checked flags must be true for the executor path. Otherwise the load starts on the
        // calling thread.
        if (canLoad) {
            i4.b.b.execute(b3_2(adLoader, adRequest))
        } else {
            try {
                adLoader.b_3.z3(o3_2.a(context, adRequest))
            } catch (e: RemoteException) {
                i4.l.e("Failed to load ad.", e)
            }
        }
    }
}
