/*
 * Orders cards by cardName in String natural order, so uppercase letters sort before lowercase.
 */
package ui.shoppingcard2

import core.model.Card
import java.util.Comparator

class CardNameComparator<T> : Comparator<Card> {
    override fun compare(o1: Card, o2: Card): Int {
        return compareValues(o1.cardName, o2.cardName)
    }
}
