package ui.shoppingcard

import core.model.Card

/** Key selector returning a card's unique id. */
class CardIdSelector2 : Function1<Card, Any> {

    /**
     * Items are keyed by uniqueCardId, so two cards sharing it collide.
     */
    override fun invoke(card: Card): Any = card.uniqueCardId

    companion object {
        /**
         * This selector keeps no state, so one shared instance serves every caller.
         */
        val instance = CardIdSelector2()
    }
}
