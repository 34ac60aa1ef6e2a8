package adloading

import app.atom.Content
import app.atom.Failure
import app.atom.TypedBase
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.seldavel.common.Timestamp
import ui.ads.AdError
import ui.ads.AdHolder
import ui.ads.AdLoaded
import ui.ads.loadAdSequence

/** Gives the banner holder at an index of a slot's sequence, or null past the last one. */
typealias RetryTask = (Int) -> AdHolder?

/** Told when the banner at an index has finished loading, with the state it ended in. */
typealias JsResultCallback = (index: Int, adView: AdView, state: TypedBase<AdError, AdLoaded>) -> Unit

/**
 * Listens to the banner at [index] of a slot's sequence: records the outcome of its load through
 * [updateState], tells [onFinish], then goes on with the next banner of the sequence.
 */
class SlotAdListener(
    private val index: Int,
    private val holderProvider: RetryTask,
    private val onFinish: JsResultCallback,
    private val updateState: (Int, TypedBase<out AdError, AdLoaded>) -> Unit,
) : AdListener() {

    override fun onAdLoaded() {
        finish(Content(AdLoaded(Timestamp(System.currentTimeMillis()))))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        finish(Failure(adError.toAdError(), null))
    }

    private fun finish(state: TypedBase<AdError, AdLoaded>) {
        updateState(index, state)
        holderProvider(index)?.let { onFinish(index, it.adView, state) }
        loadAdSequence(index + 1, holderProvider, onFinish, updateState)
    }
}

/** The ads library's error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill. */
private fun LoadAdError.toAdError(): AdError = when (code) {
    0 -> AdError.INTERNAL_ERROR
    1 -> AdError.INVALID_REQUEST
    2 -> AdError.NETWORK_ERROR
    3 -> AdError.NO_FILL
    else -> AdError.UNKNOWN
}
