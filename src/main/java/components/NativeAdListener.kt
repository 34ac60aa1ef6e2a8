package components

import core.EventType
import core.LoggerE
import app.events.AppGlobals
import timber.log.Timber
import ui.screens.ScreenType
import w3.d_2
import w3.n_2

class NativeAdListener(
    val onFailed: () -> Unit
) : d_2() {

    /**
     * Logs the failure, then calls onFailed. That clears the loader's loading flag, so a later
     * loadAd can request again.
     */
    override fun c(error: n_2) {
        val message = error.b
        Timber.d("Stories native ad failed: $message")
        AppGlobals.checkNotFull(
            LoggerE.Log(
                EventType.ERROR_STORIES_NATIVE_AD_NOT_AVAILABLE,
                ScreenType.STORIES,
                mapOf("error_message" to message)
            )
        )
        onFailed()
    }

    /**
     * Only logs the impression; loader state is left unchanged.
     */
    override fun d() {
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
