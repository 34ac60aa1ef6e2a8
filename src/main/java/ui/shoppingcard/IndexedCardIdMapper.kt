/*
 * Turns a list index into that card's id through the given CardIdSelector; throws on an
 * out-of-range index.
 */
package ui.shoppingcard

import core.model.Card

internal class IndexedCardIdMapper(
    val mapper: CardIdSelector,
    val items:  ArrayList<Card>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
