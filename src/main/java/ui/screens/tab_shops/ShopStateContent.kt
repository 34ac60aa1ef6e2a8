package ui.screens.tab_shops

import androidx.compose.foundation.lazy.LazyListScope
import core.SessionState
import core.model.Shop
import core.model.ShopFavorite
import core.model.ShopID
import core.shops.ShopsFilter
import result.Either
import app.atom.ErrorWithMsg
import result.resolve

private class ShopStateContent(
        val shopsResult: Either<ErrorWithMsg, List<Shop>>,
        val favorites: Map<ShopID, ShopFavorite>,
        val sessionState: SessionState?,
        val filter: ShopsFilter
) :
        (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Sorting happens before chunking, so the comparator decides which shops share a row. When
        // resolve() yields null, no items are added.
        val shopsResultResolved = shopsResult.resolve()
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
