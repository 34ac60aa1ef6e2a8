/*
 * Binds an HTTP client, so calling the object fetches the current subscription.
 */
package core

import okhttp3.OkHttpClient

class PremiumStateUpdate internal constructor(private val client: OkHttpClient) {
  suspend operator fun invoke() = fetchSubscription(client)
}
