/*
 * Action that dispatches an edit-favourite event for the card and only afterwards calls onDone.
 */
package ui.shoppingcard

import app.events.AppGlobals
import core.card.CardE
import core.model.Card
import ui.screens.tabShoppingCard.FinishDialogAction

class EditFavoriteAction(
    private val card: Card,
    private val onDone: FinishDialogAction
) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.EditFavorite(card))
        onDone()
    }
}
