/*
 * Composable lambda that renders the toolbar edit-favourite option for one card, passing the card
 * and dialog action on to ShoppingCardComponents.
 */
package ui.shoppingcard

import androidx.compose.runtime.updateChangedFlags
import core.model.Card
import ui.screens.tabShoppingCard.FinishDialogAction

class CardItemContent(
    private val card: Card,
    private val onAction: FinishDialogAction,
    private val changedFlags: Int
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // The changed argument is ignored; the stored flags go on with the lowest bit set.
        ShoppingCardComponents.ToolbarEditFavoriteTextOption(
            card,
            onAction,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
