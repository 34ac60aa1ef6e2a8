package ui.shoppingcard

import core.model.Card

/**
 * Maps a card to its uniqueCardId, which is returned as is.
 */
internal class CardIdSelector() : (Card) -> Any? {
    override fun invoke(p1: Card): Any? {
        return p1.uniqueCardId
    }
}
