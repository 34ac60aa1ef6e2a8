/*
 * List-item content, invoked with a LazyItemScope, that draws ProductAddItemRow and then an 8 dp
 * spacer. The row gets the product count as requestState and shouldFocusAddInput as hasProducts,
 * both read from the shared state on each composition. Its two callbacks resolve the lazy view
 * model only when they fire.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy

class WatchdogListItemContent(
    private val uiState: State<FavoriteProductState>,
    private val viewModelLazy: Lazy<FavoriteProductViewModel>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Add Item Row
        ProductAddItemRow(
            requestState = uiState.value.products.size,
            hasProducts = uiState.value.shouldFocusAddInput,
            onStartActivity = SendInitialEvent(viewModelLazy),
            onShouldRequest = RetryActionLambda(viewModelLazy)
        )

        // Bottom spacer
        Spacer(modifier = Modifier.height(8.dp))
    }
}
