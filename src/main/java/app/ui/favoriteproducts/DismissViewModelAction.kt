/*
 * Sends a DeleteProductEvent to the view model, which is created on the first read of the Lazy.
 */
package app.ui.favoriteproducts

import androidx.lifecycle.ViewModelLazy

class DismissViewModelAction(private val viewModel: Lazy<FavoriteProductViewModel>) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.value
            .onEvent(ScreenEvent.DeleteProductEvent())
    }
}
