/*
 * Sends a refresh event to the view model, which the Lazy creates on first access if it doesn't
 * exist yet.
 */
package app.ui.favoriteproducts

import androidx.lifecycle.ViewModelLazy

class ViewModelDispatchLambda(
    private val viewModelLazy: Lazy<FavoriteProductViewModel>,
) : Function0<Unit> {
    override fun invoke() {
        viewModelLazy.value.onEvent(ScreenEvent.RefreshEvent)
    }
}
