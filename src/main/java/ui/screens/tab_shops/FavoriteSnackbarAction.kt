/*
 * Click handler for a shop's favorite snackbar. When favoriteShop is null, invoking it does
 * nothing; otherwise it launches a coroutine in scope and runs FavoriteSnackbarEffect there.
 */
package ui.screens.tab_shops

import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ComposeView
import app.shops.ShopLike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FavoriteSnackbarAction(
        private val favoriteShop: ShopLike?,
        private val scope: CoroutineScope,
        private val snackbarHost: SnackbarHostState,
        private val view: ComposeView
) : () -> Unit {
    override fun invoke() {
        val shopLike = favoriteShop
        if (shopLike != null) {
            // showSnackbar suspends until the snackbar closes, so the effect runs in its own
            // coroutine.
            this@FavoriteSnackbarAction.scope.launch {
                val label = FavoriteSnackbarEffect(
                        label = snackbarHost,
                        favoriteShop = shopLike,
                        view = view
                )
                label(this)
            }
        }
    }
}
