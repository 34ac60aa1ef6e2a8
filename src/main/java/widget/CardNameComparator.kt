/*
 * Orders cards by name regardless of case, comparing both names uppercased in the default locale.
 */
package widget

import core.model.Card
import java.util.Locale

internal class CardNameComparator : Comparator<Card> {

    override fun compare(o1: Card, o2: Card): Int {
        return compareValues(
            o1.cardName.uppercase(Locale.getDefault()),
            o2.cardName.uppercase(Locale.getDefault())
        )
    }

}
