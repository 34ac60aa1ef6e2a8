/*
 * Forwards to FavouriteDetailScreen and hands onClick over as its onBack, so the caller's click
 * callback acts as the screen's back action.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.ProductLeaflet
import core.model.FavoriteProduct

@Composable
fun FavoriteProductItemWrapper(
    product: FavoriteProduct,
    modifier: Modifier,
    onClick: Function0<Unit>,
    onLeafletClick: Function1<ProductLeaflet, Unit>
) {
    FavouriteDetailScreen(
        product = product,
        modifier = modifier,
        onBack = onClick,
        onLeafletClick = onLeafletClick
    )
}
