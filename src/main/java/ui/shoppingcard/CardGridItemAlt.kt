/*
 * Renders the grid cell at an index as a loyalty card, animating its placement in the lazy grid,
 * and opens that card's detail through ShowCardAction when clicked.
 */
package ui.shoppingcard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import cards.CardComponents
import core.model.Card

internal class CardGridItemAlt(
    val cards: List<Card>,
    val view: ComposeView
){

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Throws when index is outside cards, so the grid's item count has to match this list.
        val item = cards[index]
        CardComponents.loyaltyCard(
            modifier = with(scope) { Modifier.animateItem() },
            onCardClick = ShowCardAction(card = item, composeView = view),
            card = item
        )
    }
}
