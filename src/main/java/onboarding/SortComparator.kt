/*
 * Kind 0 orders CityID values by distance, and any other kind orders Card values by cardName. Both
 * go through CoreUtils.compareNullable, so nullable fields can be compared.
 */
package onboarding

import core.CityID
import core.CoreUtils
import core.model.Card

private class SortComparator(val kind: Int) : Comparator<Any> {
    override fun compare(state: Any, event: Any): Int {
        when (kind) {
            0 -> return CoreUtils.compareNullable((state as CityID).distance, (event as CityID).distance)
            else -> return CoreUtils.compareNullable((state as Card).cardName, (event as Card).cardName)
        }
    }
}
