/*
 * Wraps a ProductAddItemRow call in a class. Its invoke passes the stored modifier, the integer
 * text, the input-enabled flag and both click callbacks through unchanged.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ProductAddItemRowLambda(
    private val modifier: Modifier,
    private val text: Int,
    private val isInputEnabled: Boolean,
    private val onAddClick: () -> Unit,
    private val onMoreClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ProductAddItemRow(
            modifier = modifier,
            text = text,
            isInputEnabled = isInputEnabled,
            onAddClick = onAddClick,
            onMoreClick = onMoreClick
        )
    }
}
