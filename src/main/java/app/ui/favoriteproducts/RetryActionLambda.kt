/*
 * Zero-argument callback that resolves the lazy FavoriteProductViewModel and sends it
 * ScreenEvent.RequestFocusEvent on each call.
 */
package app.ui.favoriteproducts

import androidx.lifecycle.ViewModelLazy

class RetryActionLambda(
    private val viewModelLazy: Lazy<FavoriteProductViewModel>
) : Function0<Unit> {
    override fun invoke() {
        viewModelLazy.value.onEvent(ScreenEvent.RequestFocusEvent)
    }
}
