/*
 * Closed two-value enum of premium origins: Google Play or a gift.
 */
package core

import androidx.annotation.Keep

@Keep
enum class PremiumSource {
    GOOGLE_PLAY,
    GIFT
}
