/*
 * Shows the favorite snackbar for a shop like by launching ShopFavoriteSnackbarEffect in the given
 * scope with the host state and activity; a null like launches nothing.
 */
package ui.screens.tabTallerio

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.shops.ShopLike

class ShowShopSnackbarAction(
    private val shopLiked: ShopLike?,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val activity: ShopsActivity
) : () -> Unit {
    override fun invoke() {
        shopLiked?.let {
            scope.launch {
                ShopFavoriteSnackbarEffect(snackbarHostState, it, activity)
            }
        }
    }

}
