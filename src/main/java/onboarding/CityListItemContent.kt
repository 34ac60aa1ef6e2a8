/*
 * Lazy-list item content for one city. With the current composer it first calls a_2.b, then
 * renders LabeledContentHost with cityName as the label and cityItem as onValueChange, passing a
 * fixed pos of 0.
 */
package onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.savedstate.a_2
import app.ui.common2.DispatchLambda

private class CityListItemContent(
    val cityName: String,
    val cityItem: DispatchLambda
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(model: LazyItemScope, composer: Composer, pos: Int) {
        a_2.b(2, Modifier, composer, 6)
        val flowState = cityItem
        val label = cityName
        LabeledContentHost(modifier = null, label = label, onValueChange = flowState, caught = composer, pos = 0)
    }
}
