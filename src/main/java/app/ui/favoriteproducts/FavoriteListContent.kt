/*
 * Fills a lazy list from one read of uiState plus the list passed in. Active rows come from the
 * state's products, while the completed header and completed rows come from list.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelLazy
import core.model.FavoriteProduct

/**
 * Builds the list in a fixed order: optional promo section, active products, the add-product row,
 * the completed header, then completed products only while expanded.
 */
class FavoriteListContent(
    private val list: List<FavoriteProduct>,
    private val uiState: State<FavoriteProductState>,
    private val composeView: ComposeView,
    private val viewModel: Lazy<FavoriteProductViewModel>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Read once so every section below is built from the same state snapshot.
        val state = uiState.value
        if (!state.promoProducts.isEmpty()) {
            lazyListScope.item(key = "promo-section") {
                FavoriteProductsItems(uiState, ArrayList(list), composeView)(this)
            }
        }
        val products = state.products
        // Keeps products whose is_completed is false, in their original order.
        val activeProducts = ArrayList<FavoriteProduct>()
        for (product in products) {
            if (!product.is_completed) {
                activeProducts.add(product)
            }
        }
        // Rows are keyed by product id, so ids must be unique across every item in this lazy list
        // or Compose throws.
        lazyListScope.items(
            count = activeProducts.size, key = { index -> activeProducts.get(index).id }, contentType = { null }
        ) { index ->
            FavoriteItemsContent(activeProducts, composeView).content(this, index)
        }
        // The add-product row is always emitted, even when list is empty.
        lazyListScope.item {
            WatchdogListItemContent(uiState, viewModel)(this)
        }
        // With list empty, neither the header nor any expanded rows appear, even when
        // isCompletedExpanded is true.
        if (!list.isEmpty()) {
            lazyListScope.item {
                with(CompletedSectionLambda(viewModel, uiState, ArrayList(list))) { invoke() }
            }
        }
        if (state.isCompletedExpanded) {
            lazyListScope.items(
                count = list.size, key = { index -> list.get(index).id }, contentType = { null }) { index ->
                val product = list.get(index)
                // animateItem lets completed rows animate as they move, appear or disappear.
                ProductItemRow(
                    modifier = Modifier.animateItem(),
                    product = product,
                    onClick = FavoriteProductClickLambda(composeView, product)
                )
            }
        }
    }
}
