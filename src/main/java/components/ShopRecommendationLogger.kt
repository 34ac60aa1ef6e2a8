/*
 * An analytics callback that, if enabled was true at construction, logs a story shop
 * recommendation view event with the shop's id and shopOriginID; otherwise invoking it does
 * nothing.
 */
package components

import android.content.Context
import app.events.AppGlobals
import core.model.Shop
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent

class ShopRecommendationLogger(
    private val enabled: Boolean,
    private val context: Context,
    private val shop: Shop
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            logAnalyticsEvent(
                AppGlobals.analytics(context),
                FE.StoryShopRecommendationView(shop.id, shop.shopOriginID)
            )
        }
    }


}
