/*
 * Handles load failures and impressions for the stories native ad. Each event is written to Timber
 * and passed as a LoggerE.Log to AppGlobals.checkNotFull under ScreenType.STORIES. A failure also
 * runs onFailed.
 */
package components

import core.EventType
import core.LoggerE
import app.events.AppGlobals
import timber.log.Timber
import ui.screens.ScreenType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    val onFailed: () -> Unit
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        val message = error.message
        Timber.d("Stories native ad failed: $message")
        AppGlobals.checkNotFull(
            LoggerE.Log(
                EventType.ERROR_STORIES_NATIVE_AD_NOT_AVAILABLE,
                ScreenType.STORIES,
                mapOf("error_message" to message)
            )
        )
        // Runs after logging; NativeAdLoader passes a callback that resets loading, so a later
        // loadAd call can start a new request.
        onFailed()
    }

    override fun onAdImpression() {
        Timber.d("Stories native ad impression")
        AppGlobals.checkNotFull(
            LoggerE.Log(
                EventType.ERROR_STORIES_NATIVE_AD_IMPRESSION_RECORDED,
                ScreenType.STORIES,
                mapOf("success" to "true")
            )
        )
    }
}
