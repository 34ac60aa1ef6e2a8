/*
 * Defines two registration actions. One loads shops with a given filter; the other sends the
 * selected shop ids together with the full shop id list.
 */
package core.shops

import androidx.annotation.Keep

import app.atom.UserSession as RegistrationAction

@Keep
sealed class ShopsAfterRegE2 : RegistrationAction {

    @Keep
    class LoadShopsForRegPick(val filter: ShopsFilter) : ShopsAfterRegE2()

    @Keep
    class SendSignUpSubscriptionData(
        val selectedShops: List<Int>,
        val shopList: List<Int>,
    ) : ShopsAfterRegE2()
}
