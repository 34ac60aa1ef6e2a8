/*
 * Supplies the per-index content for a lazy list of favorite products: each entry draws a product
 * row whose click runs a ProductActionRunner built from the host ComposeView and that product,
 * followed by an inset divider.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import core.model.FavoriteProduct
import sk.kimbinogreen.kimbino.R

class FavoriteItemsContent(
    private val items: java.util.ArrayList<FavoriteProduct>,
    private val composeView: ComposeView,
) {
    /**
     * An index outside items throws, so the list's item count must match items.size.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val product = items[index]

        ProductItemRow(
            product = product,
            modifier = Modifier.animateItem(),
            onClick = ProductActionRunner(composeView, product)
        )

        Divider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.separators_tertiary)
        )
    }
}
