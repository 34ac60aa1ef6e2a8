/*
 * Wraps fetchPromoProducts so it can run later with the held OkHttp client.
 */
package app.card

import core.card.fetchPromoProducts

class UpdateProductsStateStep3(
    private val state: okhttp3.OkHttpClient
) {
    suspend fun run() =
        fetchPromoProducts(state)
}
