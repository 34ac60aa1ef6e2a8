/*
 * Zero-argument callback that flips the completed section: it reads isCompletedExpanded at call
 * time and sends the negated value as ToggleCompletedExpandedEvent.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.State
import androidx.lifecycle.ViewModelLazy

class ToggleEnabledLambda(
    private val uiState: State<FavoriteProductState>,
    private val viewModelLazy: Lazy<FavoriteProductViewModel>
) : Function0<Unit> {
    override fun invoke() {
        viewModelLazy.value.onEvent(ScreenEvent.ToggleCompletedExpandedEvent(!uiState.value.isCompletedExpanded))
    }
}
