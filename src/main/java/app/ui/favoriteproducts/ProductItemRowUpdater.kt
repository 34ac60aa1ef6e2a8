package app.ui.favoriteproducts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.model.FavoriteProduct

// Re-runs ProductItemRow with the arguments it was first called with
class ProductItemRowUpdater(
    val modifier: Modifier,
    val product: FavoriteProduct,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultMask: Int,
) {
    /**
     * Passes the stored arguments, so every recomposition sees the same product and callback.
     */
    @Composable
    operator fun invoke() {
        ProductItemRow(modifier, product, enabled, onClick)
    }
}
