package onboarding

import core.CityID
import core.CoreUtils
import ui.TextNormalizer

private class CityNameComparator : Comparator<Any> {
    override fun compare(state: Any, event: Any): Int {
        // Both names are normalized as search text before they are compared.
        return CoreUtils.compareNullable(
            TextNormalizer.normalizeSearchText((state as CityID).name),
            TextNormalizer.normalizeSearchText((event as CityID).name)
        )
    }
}
