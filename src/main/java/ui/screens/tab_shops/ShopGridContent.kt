/*
 * Fills the shops tab's lazy grid in a fixed order: an info panel when there are few favourites,
 * the favourite shop cards, a header, up to eight other shops, then a closing panel. The
 * favourites arrive as shops and the wider list as shopsState; shops already among the favourites
 * are dropped from the second list, so no shop is shown in both.
 */
package ui.screens.tab_shops

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.unit.IntOffset
import app.atom.ErrorWithMsg
import app.atom.Content
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.ui.favoriteproducts.RemoveItemSheetLambda
import core.SessionState
import core.model.Shop
import core.shops.ShopsFilter
import ui.screens.tab_shops.ShopsTabComposables.filterTopLabel
import ui.screens.tab_shops.ShopsTabComposables.itemColumn
import zalbeLor.FE

class ShopGridContent(
    private val shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
    private val shops: Content<List<Shop>>,
    private val session: SessionState,
    private val animationSpec: SpringSpec<IntOffset>,
    private val filter: ShopsFilter,
    private val layoutState: RemoveItemSheetLambda,
) :
    Function1<LazyGridScope, Unit> {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // Shops that are not already among the favourites, at most 8 of them
        val allShops = shopsState.timedValueOrNull()
            ?.mapNotNull { shop ->
                if (shops.value.firstOrNull { favoritesShop ->
                        favoritesShop.id.value == shop.id.value
                    } == null) {
                    shop
                } else {
                    null
                }
            }
            ?.take(8)
            ?: emptyList()
        // drop(2) is empty when there are at most two favourites: with 0, 1 or 2 shops the panel
        // shows, with 3 it does not.
        if (shops.value.drop(2).isEmpty()) {
            lazyGridScope.item(
                key = "AddNewFavoriteShopsInfoPanel",
                span = FullWidthSpan,
                content = itemColumn,
            )
        }
        // Favourite cards get a null filter; only the second list below gets the tab's filter.
        shopItemCardItems(
            lazyGridScope = lazyGridScope,
            shops = shops.value,
            session = session,
            filter = null,
            animationSpec = animationSpec,
            location = FE.FollowShopLocation.ShopList,
        )
        // Like the other panel keys, this header key is a fixed string, so each such item appears
        // once per grid.
        lazyGridScope.item(
            key = "TopHeader",
            span = WideSpan,
            content = filterTopLabel
        )

        shopItemCardItems(
            lazyGridScope = lazyGridScope,
            shops = allShops,
            session = session,
            filter = filter,
            animationSpec = animationSpec,
            location = FE.FollowShopLocation.ShopList,
        )
        lazyGridScope.item(
            key = "All_shops_button",
            span = DoubleSpan,
            content = { FavouritePanelItem(layoutState)(this) }
        )
    }


}
