/*
 * Returns a deferred suspend call that stores a premium subscription's type and end date. Only a
 * PutPremium event works, because the cast runs inside the call.
 */
package core

import core.subscribePremium as putPremium
import okhttp3.OkHttpClient as StoreScope

fun putPremiumAction(
    scope: StoreScope,
    event: PremiumE
): suspend () -> Any? = {
    val putEvent = event as PremiumE.PutPremium
    val type = putEvent.subscription.type
    val until = putEvent.subscription.until
    putPremium(scope, type, until.orEmpty())
}
