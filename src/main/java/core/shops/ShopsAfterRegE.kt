/*
 * Two UserSession events: loading shops by a ShopsFilter, and sending two lists of integer shop
 * values.
 */
package core.shops

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class ShopsAfterRegE : UserSession {
    @Keep
    class LoadShopsForRegPick(val filter: ShopsFilter) : ShopsAfterRegE()

    @Keep
    class SendSignUpSubscriptionData(
        val selectedShops: List<Int>,
        val shopList: List<Int>
    ) : ShopsAfterRegE()
}
