/*
 * Draws the first shop of the list as a ShopItemCard inside a box, wrapped together with the
 * session state and the filter, and draws nothing when the list is empty.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import core.SessionState
import core.model.Shop
import core.model.UniqueSessionShopWrapper
import core.shops.ShopsFilter
import zalbeLor.FE

internal class FirstShopCard(
    private val shops: List<Shop>,
    private val sessionState: SessionState,
    private val filter: ShopsFilter,
) {
    @Composable
    operator fun BoxScope.invoke() {
        // An empty list returns early, so no card is emitted and no exception is thrown.
        val shop = shops.firstOrNull() ?: return
        // The same session and filter go into every wrapper built here, whichever shop is first.
        ShopItemCard(
            wrapper = UniqueSessionShopWrapper(
                shop = shop,
                session = sessionState,
                filter = filter,
            ),
            shopLikeLocation = FE.FollowShopLocation.ShopList,
        )
    }
}
