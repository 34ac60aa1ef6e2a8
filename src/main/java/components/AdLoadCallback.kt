/*
 * Handles native ad load and paid events from the Google Mobile Ads SDK. A loaded ad with a
 * headline gets revenue tracking and goes to onSuccess. One without a headline goes to onFailed.
 * Paid events are logged with the ad unit and screen.
 */
package components

import android.content.Context

import app.zalbeLor.AllScreens

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

import ui.ads.AdRevenueTracker
import ui.ads.AdUnit

class AdLoadCallback : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
    private val context: Context

    private lateinit var ad: NativeAd

    private val adUnit: AdUnit

    private lateinit var onSuccess: (NativeAd) -> Unit

    private lateinit var onFailed: () -> Unit
    private lateinit var screen: AllScreens

    /**
     * Sets only what onPaidEvent reads. onSuccess and onFailed stay uninitialized, so this
     * instance must not receive load events.
     */
    constructor(context: Context, ad: NativeAd, adUnit: AdUnit,screen: AllScreens) {
        this.context = context
        this.ad = ad
        this.adUnit = adUnit

        this.screen = screen
    }

    /**
     * Sets only the load callbacks. ad and screen stay uninitialized, so onPaidEvent must not
     * reach this instance.
     */
    constructor(
        context: Context, adUnit: AdUnit,
        onSuccess: (NativeAd) -> Unit,
        onFailed: () -> Unit,
    ) {
        this.context = context
        this.adUnit = adUnit

        this.onSuccess = onSuccess
        this.onFailed = onFailed
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (nativeAd.headline != null) {
            AdRevenueTracker.attach(context, nativeAd, adUnit, null)
            onSuccess.invoke(nativeAd)
        } else
        {
            // A headline-less ad is treated as unusable, so it is destroyed before the failure is
            // reported.
            nativeAd.destroy()
            onFailed.invoke()
        }
    }

    override fun onPaidEvent(value: AdValue) {
        AdRevenueTracker.logNativeRevenue(context, ad, adUnit, screen, value)
    }
}
