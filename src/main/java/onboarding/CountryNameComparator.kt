/*
 * Orders Country values by name. Each name is first resolved to text through context, then
 * normalized for search and compared, so the order follows the text for that context.
 */
package onboarding

import android.content.Context
import core.CoreUtils
import strings.resolveString
import ui.Country
import ui.TextNormalizer

class CountryNameComparator(
    val context: Context
) : Comparator<Any> {
    override fun compare(pre: Any, evt: Any): Int {
        val foldParam = context
        return CoreUtils.compareValues(
            TextNormalizer.normalizeSearchText((pre as Country).name.resolveString(foldParam)),
            TextNormalizer.normalizeSearchText((evt as Country).name.resolveString(foldParam))
        )
    }
}
