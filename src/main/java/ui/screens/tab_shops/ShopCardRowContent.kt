/*
 * Renders the second card of a two-shop row, using the shop list location.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.BoxScope
import core.SessionState
import core.model.Shop
import core.model.UniqueSessionShopWrapper
import core.shops.ShopsFilter
import zalbeLor.FE

@androidx.compose.runtime.Composable
fun BoxScope.ShopCardRowContent(
        shops: List<Shop>,
        sessionState: SessionState,
        filter: ShopsFilter
) {
    // Index 1 is the row's second shop, so a row holding only one shop emits nothing here.
    val firstOrNull = shops.getOrNull(1)

    if (firstOrNull != null) {
        ShopItemCard(
                UniqueSessionShopWrapper(firstOrNull, sessionState, filter),
                FE.FollowShopLocation.ShopList
        )
    }
}
