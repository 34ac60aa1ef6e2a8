/*
 * Orders cards by cardName; TabCardsScaffold sorts both grid sections with it.
 */
package ui.shoppingcard

import core.CoreUtils
import core.model.Card

import java.util.Comparator

internal class CardNameComparator<T> : Comparator<Card> {
    /**
     * Names compare as plain strings.
     */
    override fun compare(a: Card, b: Card): Int =
        compareValues(a.cardName, b.cardName)
}
