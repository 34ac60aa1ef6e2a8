/*
 * Returns a deferred suspend call that fetches the subscription with the given client.
 */
package core

import core.fetchSubscription as loadPremium
import okhttp3.OkHttpClient as StoreScope

fun reloadPremiumAction(scope: StoreScope): suspend () -> Any? = {
    loadPremium(scope)
}
