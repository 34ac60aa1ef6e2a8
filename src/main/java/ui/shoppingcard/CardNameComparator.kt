package ui.shoppingcard

import core.CoreUtils
import core.model.Card

import java.util.Comparator

/**
 * Orders cards by cardName; the type parameter T plays no part.
 */
internal class CardNameComparator<T> : Comparator<Card> {
    /**
     * How null names sort is left to CoreUtils.compareNullable.
     */
    override fun compare(a: Card, b: Card): Int =
        CoreUtils.compareNullable(a.cardName, b.cardName)
}
