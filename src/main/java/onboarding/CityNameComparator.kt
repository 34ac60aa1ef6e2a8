/*
 * Orders CityID values by name once TextNormalizer.normalizeSearchText has been applied to both,
 * so sorting follows search-normalized text; a non-CityID argument throws ClassCastException.
 */
package onboarding

import core.CityID
import core.CoreUtils
import ui.TextNormalizer

class CityNameComparator : Comparator<Any> {
    override fun compare(state: Any, event: Any): Int {
        return CoreUtils.compareValues(
            TextNormalizer.normalizeSearchText((state as CityID).name),
            TextNormalizer.normalizeSearchText((event as CityID).name)
        )
    }
}
