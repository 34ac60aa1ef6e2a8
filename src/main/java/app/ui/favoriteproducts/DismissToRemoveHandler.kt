/*
 * Confirms or rejects a swipe-to-dismiss change for one favorite product: only DismissedToStart
 * logs an UnFollowProduct event with the product's name and id, hands FavoriteProducts.Remove to
 * AppGlobals.checkNotFull and returns true.
 */
package app.ui.favoriteproducts

import android.content.Context
import androidx.compose.material.DismissValue
import core.card.FavoriteProducts
import core.model.FavoriteProduct
import zalbeLor.OnboardingStep
import zalbeLor.logAnalyticsEvent
import app.events.AppGlobals

class DismissToRemoveHandler(
    private val context: Context,
    private val product: FavoriteProduct,
) : (DismissValue) -> Boolean {
    override operator fun invoke(dismissValue: DismissValue): Boolean {
        return if (dismissValue == DismissValue.DismissedToStart) {
            AppGlobals.analytics(context).logAnalyticsEvent(OnboardingStep.UnFollowProduct(product.product_name, product.id.toString()))
            AppGlobals.checkNotFull(FavoriteProducts.Remove(product.id))
            true
        } else {
            // Any other target is refused, so the row stays where it is.
            false
        }
    }
}
