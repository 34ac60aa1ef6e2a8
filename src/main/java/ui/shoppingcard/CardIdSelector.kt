/*
 * Function object that maps a card to its uniqueCardId.
 */
package ui.shoppingcard

import core.model.Card

internal class CardIdSelector() : (Card) -> Any? {
    override fun invoke(card: Card): Any? {
        return card.uniqueCardId
    }
}
