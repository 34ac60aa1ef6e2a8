/*
 * Renders one lazy-list row of shops inside RowTwoItemsContainer with 16 dp horizontal padding.
 * The first slot goes through FirstShopCard and the second through ShopCardRowContent.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import core.SessionState
import core.model.Shop
import core.shops.ShopsFilter

@Composable
fun LazyItemScope.ShopRowsItems(
        shopRows: List<*>,
        sessionState: SessionState,
        filter: ShopsFilter,
        index: Int
) {

    // An index past the end of shopRows emits nothing; the cast is unchecked, so each element is
    // assumed to be a list of shops.
    val list: List<Shop> = shopRows.getOrNull(index) as List<Shop>? ?: return

    RowTwoItemsContainer(
            Modifier.padding(horizontal = 16.dp),
            15.dp,
            { with(FirstShopCard(list, sessionState, filter)) { invoke() } },
            { ShopCardRowContent(shops = list, sessionState, filter) }
    )
}
