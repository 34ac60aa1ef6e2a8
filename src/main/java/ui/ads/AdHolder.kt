/*
 * Pairs an ad view with an optional state typed by AdError and AdLoaded.
 */
package ui.ads

import androidx.annotation.Keep

import app.atom.TypedBase

import com.google.android.gms.ads.AdView

@Keep
data class AdHolder(
    val adView: AdView,
    val state: TypedBase<out AdError, AdLoaded>?,
)
