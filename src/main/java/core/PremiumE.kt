/*
 * Sealed set of five premium events, each also a UserSession; a `when` over PremiumE must handle
 * every case, and only PutPremium and CancelPremium carry data.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class PremiumE : UserSession {
    @Keep
    object GetPremium : PremiumE()

    @Keep
    object DeletePremium : PremiumE()

    @Keep
    data class PutPremium(
        val subscription: Subscription
    ) : PremiumE()

    @Keep
    data class CancelPremium(
        val skuId: String,
        val paymentToken: String
    ) : PremiumE()

    @Keep
    object DismissPremiumExpiredDialog : PremiumE()
}
