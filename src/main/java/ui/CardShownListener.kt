/*
 * Opens a card's detail from the root view, marked as entered from Branch; a null card is ignored.
 */
package ui

import ui.shoppingcard.ShoppingCardUi.openCardDetail
import core.model.Card
import zalbeLor.FE
import databinding.MainActivityBinding

class CardShownListener(private val binding: MainActivityBinding) : Function1<Card?, Unit> {
	override fun invoke(card: Card?) {
		if (card != null) {
			val view = binding.root
			openCardDetail(view, card, FE.CardIsShownEnteredFrom.BranchIo)
		}
	}
}
