/*
 * Ad formats, each carrying the string logged as ad_format.
 */
package ui.ads

import androidx.annotation.Keep

@Keep
enum class AdFormat(
    val value: String
) {
    Banner("banner"),
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    Native("native"),
}
