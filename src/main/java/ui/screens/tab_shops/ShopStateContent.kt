package ui.screens.tab_shops

import androidx.compose.foundation.lazy.LazyListScope
import core.SessionState
import core.model.Shop
import core.model.ShopFavorite
import core.model.ShopID
import core.shops.ShopsFilter
import app.atom.TypedBase
import app.atom.ErrorWithMsg
import app.atom.timedValueOrNull

class ShopStateContent(
        val shopsResult: TypedBase<ErrorWithMsg, List<Shop>>?,
        val favorites: Map<ShopID, ShopFavorite>,
        val sessionState: SessionState,
        val filter: ShopsFilter
) :
        (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Sorting happens before chunking, so the comparator decides which shops share a row. When
        // there is no value yet, no items are added.
        val shopsResultResolved = shopsResult.timedValueOrNull()
                ?.sortedWith(FavoriteShopComparator(favorites = favorites))

        if (shopsResultResolved != null) {
            // Two shops per row
            val shopRows = shopsResultResolved.chunked(2)
            scope.items(
                    count = shopRows.size,
                    key = { index -> shopRows[index].joinToString { it.id.toString() } }
            ) { index ->
                ShopRowsItems(shopRows, sessionState, filter, index)
            }
        }
    }
}
