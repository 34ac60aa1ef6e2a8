/*
 * Sends ClearFocusEvent; reading value creates the Lazy view model on first invocation.
 */
package app.ui.favoriteproducts

import androidx.lifecycle.ViewModelLazy

class SendInitialEvent(private val viewModel: Lazy<FavoriteProductViewModel>) : () -> Unit {

    override fun invoke() {
        viewModel.value.onEvent(ScreenEvent.ClearFocusEvent)
    }
}
