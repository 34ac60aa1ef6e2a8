/*
 * Keeps the arguments of a grid-based shop screen and forwards them to ShopStateGridContainer when
 * invoked in composition. The content goes in as shopsResult, onRetry as loadData, and gridState
 * as the content drawn.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import app.atom.Content

private class ShopsGridContentCall(
    private val items: Content<*>,
    private val onRetry: () -> Unit,
    private val contentPadding: PaddingValues,
    private val onGridState: (LazyGridState) -> Unit,
    private val gridState: ShopGridContent,
) {
    @Composable
    operator fun invoke() {
        ShopStateGridContainer(
            shopsResult = items,
            loadData = onRetry,
            contentPadding = contentPadding,
            onGridState = onGridState,
            content = gridState,
        )
    }
}
