/*
 * Logs ad revenue to analytics. Each attach overload registers a paid-event listener on an
 * interstitial, rewarded, native or banner ad. Every paid event then goes through a
 * format-specific helper into log with the matching AdFormat. log builds a Bundle from the value,
 * currency, precision, ad source, format, unit name, unit id, screen and platform, and sends it as
 * one ad_impression_rev event. The listener captures the context, unit and screen given at attach
 * time, so later events report those values.
 */
package ui.ads

import android.content.Context
import android.os.Bundle

import androidx.annotation.Keep

import app.events.AppGlobals
import app.zalbeLor.AllScreens

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

@Keep
object AdRevenueTracker {

    // ------------------------------------------------------------------------
    // region Public API
    // ------------------------------------------------------------------------

    fun attach(
        context: Context,
        ad: InterstitialAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
    ) {
        // The ad keeps one paid listener, so calling attach again on the same ad replaces the
        // earlier listener instead of logging twice.
        ad.setOnPaidEventListener { value ->
            attachInterstitial(
                context = context,
                ad = ad,
                adUnit = adUnit,
                onScreen = onScreen,
                value = value,
            )
        }
    }

    fun attach(
        context: Context,
        ad: RewardedAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
    ) {
        ad.setOnPaidEventListener { value ->
            attachRewarded(
                context = context,
                ad = ad,
                adUnit = adUnit,
                onScreen = onScreen,
                value = value,
            )
        }
    }

    /**
     * Use this overload only when the native ad's paid listener is free; otherwise call
     * logNativeRevenue from the caller's own listener.
     */
    fun attach(
        context: Context,
        ad: NativeAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
    ) {
        ad.setOnPaidEventListener { value ->
            attachNative(
                context = context,
                ad = ad,
                adUnit = adUnit,
                onScreen = onScreen,
                value = value,
            )
        }
    }

    /**
     * A banner can report several paid events over its life, and each one is logged with the
     * values captured here.
     */
    fun attach(
        context: Context,
        ad: AdView,
        adUnit: AdUnit,
        onScreen: AllScreens?,
    ) {
        ad.setOnPaidEventListener { value ->
            attachBanner(
                context = context,
                ad = ad,
                adUnit = adUnit,
                onScreen = onScreen,
                value = value,
            )
        }
    }

    /** Logs one paid event of a native ad whose listener the caller set itself. */
    fun logNativeRevenue(
        context: Context,
        ad: NativeAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
        value: AdValue,
    ) = attachNative(context, ad, adUnit, onScreen, value)

    // endregion Public API

    // ------------------------------------------------------------------------
    // region Interstitial / Rewarded / Native / Banner
    // ------------------------------------------------------------------------

    private fun attachInterstitial(
        context: Context,
        ad: InterstitialAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
        value: AdValue,
    ) {
        // responseInfo is read when the event fires rather than at attach time, so it reflects the
        // response actually loaded; it may be null.
        log(
            context = context,
            adValue = value,
            responseInfo = ad.responseInfo,
            adFormat = AdFormat.Interstitial,
            adUnit = adUnit,
            onScreen = onScreen,
        )
    }

    private fun attachRewarded(
        context: Context,
        ad: RewardedAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
        value: AdValue,
    ) {
        log(
            context = context,
            adValue = value,
            responseInfo = ad.responseInfo,
            adFormat = AdFormat.Rewarded,
            adUnit = adUnit,
            onScreen = onScreen,
        )
    }

    private fun attachNative(
        context: Context,
        ad: NativeAd,
        adUnit: AdUnit,
        onScreen: AllScreens?,
        value: AdValue,
    ) {
        log(
            context = context,
            adValue = value,
            responseInfo = ad.responseInfo,
            adFormat = AdFormat.Native,
            adUnit = adUnit,
            onScreen = onScreen,
        )
    }

    private fun attachBanner(
        context: Context,
        ad: AdView,
        adUnit: AdUnit,
        onScreen: AllScreens?,
        value: AdValue,
    ) {
        log(
            context = context,
            adValue = value,
            responseInfo = ad.responseInfo,
            adFormat = AdFormat.Banner,
            adUnit = adUnit,
            onScreen = onScreen,
        )
    }

    // endregion Interstitial / Rewarded / Native / Banner

    // ------------------------------------------------------------------------
    // region Logging
    // ------------------------------------------------------------------------

    private fun log(
        context: Context,
        adValue: AdValue,
        responseInfo: ResponseInfo?,
        adFormat: AdFormat,
        adUnit: AdUnit,
        onScreen: AllScreens?,
    ) {
        // Value example: valueMicros 1_250_000 divided by 1_000_000.0 gives 1.25 in the reported
        // currency.
        val params = Bundle()

        // AdMob logs value in micros
        params.putDouble(
            /* key = */ "value",
            /* value = */ adValue.valueMicros / 1_000_000.0
        )

        // The currency code comes from the SDK as an ISO 4217 code such as EUR.
        params.putString(
            /* key = */ "currency",
            /* value = */ adValue.currencyCode
        )

        // The Int precision type is turned into a readable label by toPrecisionString; for
        // example, 3 becomes precise.
        params.putString(
            /* key = */ "value_precision",
            /* value = */ adValue.precisionType.toPrecisionString()
        )

        // ad_source is added only when the response, its loaded adapter info and the source name
        // are all non-null; otherwise the key is left out of the event.
        responseInfo
            ?.loadedAdapterResponseInfo
            ?.adSourceName
            ?.let { adSourceName ->
                params.putString(
                    /* key = */ "ad_source",
                    /* value = */ adSourceName
                )
            }

        // Ad format
        params.putString(
            /* key = */ "ad_format",
            /* value = */ adFormat.value
        )

        // Ad unit
        val unitName = when (adUnit) {
            // This when has no else branch, so it must cover every AdUnit; adding an entry to
            // AdUnit fails compilation until that entry gets a name here.
            AdUnit.StoriesNativeAd -> "story-native"
            AdUnit.LeafletDetailTopBanner -> "flyer-detail"
            AdUnit.LeafletDetailTopBanner2 -> "flyer-detail-2"
            AdUnit.LeafletDetailTopBanner3 -> "flyer-detail-3"
            AdUnit.LeafletDetailInterstitial -> "flyer-end"
            // The rewarded unit is logged under the format word rather than a screen name like the
            // others.
            AdUnit.PremiumGiftRewarded -> "rewarded"
        }

        params.putString(
            /* key = */ "ad_unit",
            /* value = */ unitName
        )

        // Raw unitId
        params.putString(
            /* key = */ "ad_unit_id",
            /* value = */ resolveUnitId(adUnit, context)
        )

        // Where it appeared in the app
        onScreen?.let {
            // When no screen was passed, on_screen is left out rather than sent empty.
            params.putString(
                /* key = */ "on_screen",
                /* value = */ onScreen.eventName
            )
        }

        // This constant is sent on every event, whatever the ad or screen.
        params.putString("platform", "android")

        // Exactly one event is logged per paid callback, carrying every parameter gathered above.
        AppGlobals
            .analytics(context)
            .logEvent("ad_impression_rev", params)
    }

    /**
     * Maps the SDK precision codes 1 to 3; any other code, including 0, becomes unknown.
     */
    private fun Int.toPrecisionString(): String {
        return when (this) {
            1 -> "estimated"
            2 -> "publisher_provided"
            3 -> "precise"
            else -> "unknown"
        }
    }

    // endregion Logging
}
