/*
 * Fills a lazy grid with one unselected ProductLeafletCard per entry of product.tallerio, and each
 * click passes that entry to onLeafletClick.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import app.card.ProductLeaflet
import core.model.FavoriteProduct

class LeafletGridContent(
    private val product: FavoriteProduct,
    private val onLeafletClick: (ProductLeaflet) -> Unit
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        val tallerio = product.tallerio
        // With no key, cells are tracked by position; contentType is the leaflet itself.
        lazyGridScope.items(
            count = tallerio.size, key = null, contentType = { index -> tallerio.get(index) }
        ) { index ->
            ProductLeafletCard(Modifier.animateItem(), tallerio.get(index), false) { onLeafletClick(tallerio.get(index)) }
        }
    }
}
