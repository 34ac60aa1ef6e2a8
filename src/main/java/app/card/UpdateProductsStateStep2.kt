/*
 * Wraps fetchFavoriteProducts so it can run later with the held OkHttp client.
 */
package app.card

import core.card.fetchFavoriteProducts

class UpdateProductsStateStep2(
    private val state: okhttp3.OkHttpClient
) {
    suspend fun run() =
        fetchFavoriteProducts(state)
}
