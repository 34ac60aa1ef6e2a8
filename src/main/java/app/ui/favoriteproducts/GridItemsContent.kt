/*
 * Supplies per-index cells for a lazy grid of product leaflets, and each card's click is an
 * ActionDispatcher of kind 0, which passes that leaflet to onClick.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.ProductLeaflet

class GridItemsContent(
    private val items: List<ProductLeaflet>,
    private val onClick: (ProductLeaflet) -> Unit,
) {
    val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        val item = items[index]

        ProductLeafletCard(
            modifier = Modifier.animateItem(),
            leaflet = item,
            false,
            onClick = ActionDispatcher(0, onClick, item)
        )
    }
}
