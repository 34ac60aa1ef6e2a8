/*
 * Passes all four arguments unchanged to productLeafletCard, with the ActionDispatcher serving as
 * the card's action.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card.ProductLeaflet

@Composable
fun ProductRowWrapper(
    modifier: Modifier,
    product: ProductLeaflet,
    selected: Boolean,
    onAction: ActionDispatcher
) {
    productLeafletCard(modifier, product, selected, onAction)
}
