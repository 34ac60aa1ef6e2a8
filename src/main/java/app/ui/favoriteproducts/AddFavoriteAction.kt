/*
 * Click action that adds the form's current product name to FavoriteProducts through checkNotFull,
 * then calls onDismiss.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.State
import app.events.checkNotFull
import app.ui.screens.favoriteProducts.FinishWithResultAction
import core.card.FavoriteProducts

class AddFavoriteAction(
    private val onDismiss: FinishWithResultAction,
    private val state: State<AddNewProductState>
) : () -> Unit {

    override fun invoke() {
        FavoriteProducts.Add(state.value.productName).checkNotFull()
        onDismiss()
    }
}
