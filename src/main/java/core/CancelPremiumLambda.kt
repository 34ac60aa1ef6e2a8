/*
 * Casts the held event to CancelPremium, which it must be, and cancels through the client.
 */
package core

import okhttp3.OkHttpClient

class CancelPremiumLambda(
    private val client: OkHttpClient,
    private val event: PremiumE,
) {
    suspend operator fun invoke() =
        (event as PremiumE.CancelPremium).run {
            cancelPremium(client, skuId, paymentToken)
        }

}
