/*
 * Keeps the arguments of a list-based shop screen and forwards them to ShopStateContainer when
 * invoked in composition. The items go in as shopsResult, onRetry becomes loadData, and
 * contentState supplies the content drawn for the list.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.atom.ErrorWithMsg
import app.atom.TypedBase

private class ShopsListContentCall(
    private val items: TypedBase<ErrorWithMsg, Any>,
    private val onRetry: () -> Unit,
    private val contentPadding: PaddingValues,
    private val onListState: (LazyListState) -> Unit,
    private val contentState: ShopStateContent,
) {
    @Composable
    operator fun invoke() {
        ShopStateContainer(
            shopsResult = items,
            loadData = onRetry,
            contentPadding = contentPadding,
            onListState = onListState,
            content = contentState,
        )
    }
}
