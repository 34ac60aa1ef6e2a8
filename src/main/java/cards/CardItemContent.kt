/*
 * Composable wrapper that renders CardComponents.loyaltyCard, passing onClick through as its
 * onCardClick handler.
 */
package cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.model.Card

@Composable
fun CardItemContent(modifier: Modifier, card: Card, onClick: () -> Unit) {
    CardComponents.loyaltyCard(
        modifier = modifier,
        card = card,
        onCardClick = onClick,
    )
}
