/*
 * Builds a click handler that reads the current expansion flag when run and sends the view model
 * its opposite, so true becomes false.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelLazy

fun ToggleExpandAction(
    state: State<FavoriteProductState>,
    viewModel: Lazy<FavoriteProductViewModel>
): () -> Unit {
    return {
        viewModel.value.onEvent(
            event = ScreenEvent.ToggleCompletedExpandedEvent(
                isExpanded = !state.value.isCompletedExpanded
            )
        )
    }
}
