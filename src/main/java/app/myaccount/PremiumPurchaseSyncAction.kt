/*
 * Brings the stored premium state in line with the current billing purchases. If the converted
 * purchase list is empty and premium came from Google Play, premium is deleted. If purchases exist
 * and premium came from any other source, the most valuable package is stored as a subscription.
 * Every other combination does nothing.
 */
package app.myaccount

import app.events.AppGlobals
import app.purchase.PurchaseUtils
import billing.PurchaseCore
import core.PremiumE
import core.PremiumSource
import core.Subscription
import timber.log.Timber
import ui.toPurchases

class PremiumPurchaseSyncAction(
    private val purchases: List<PurchaseCore>,
    private val source: PremiumSource?
) : () -> Unit {
    override fun invoke() {
        if (purchases.toPurchases().isEmpty() && source == PremiumSource.GOOGLE_PLAY) {
            AppGlobals.checkNotFull(PremiumE.DeletePremium)
        } else if (purchases.toPurchases().isNotEmpty() && source != PremiumSource.GOOGLE_PLAY) {
            val mostValuablePack = PurchaseUtils.findMostValuablePackage(purchases)

            mostValuablePack?.also { purchase ->
                Timber.d("Purchase updated with ${purchase.products.firstOrNull()}")
                // A package with no products stores nothing; only its first product is used,
                // together with its purchase time as a string.
                purchase.products.firstOrNull()?.let { productId ->
                    AppGlobals.checkNotFull(
                        PremiumE.PutPremium(
                            Subscription(
                                productId,
                                purchase.purchaseTime.toString()
                            )
                        )
                    )
                }
            }
        }
    }
}
