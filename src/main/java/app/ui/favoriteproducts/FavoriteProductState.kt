/*
 * Immutable state for the favorites screen. It covers the products, promo items, edit mode, the
 * pending deletion, completed-section expansion and the add-input focus request.
 */
package app.ui.favoriteproducts

import core.model.FavoriteProduct

data class FavoriteProductState(
    val products: List<FavoriteProduct> = emptyList(),
    val promoProducts: List<FavoriteProduct> = emptyList(),
    val editMode: Boolean = false,
    val deleteProduct: FavoriteProduct? = null,
    val isCompletedExpanded: Boolean = false,
    val shouldFocusAddInput: Boolean = false
)
