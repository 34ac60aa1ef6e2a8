/*
 * Maps ad formats to string resource ids that hold ad unit ids; each points at a resource named as
 * a debug sample.
 */
package ui.ads

import androidx.annotation.Keep
import androidx.annotation.StringRes

import sk.kimbinogreen.kimbino.R

@Keep
enum class AdUnitId(
    @StringRes
    val unitId: Int
) {
    Native(R.string.debug_native),
    Banner(R.string.debug_banner_sample),
    Interstitial(R.string.debug_interstitial_sample),
    Rewarded(R.string.debug_rewarded_sample),
}
