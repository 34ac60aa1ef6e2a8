package core

import http.HttpClient

/**
 * Each call fetches the subscription again and returns the client's result unchanged.
 */
class PremiumStateUpdate internal constructor(private val client: HttpClient) {
  suspend operator fun invoke() = client.fetchSubscription()
}
