/*
 * Holds every argument of Indicator so a single row indicator can be described as a value and
 * drawn later by the invoke extension.
 */
package ui.stories.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pager.PagerState2

@Composable
internal fun IndicatorRowContent.invoke() {
    // Forwards the fields positionally in Indicator's parameter order, so reordering the class
    // fields or these arguments changes which value Indicator receives.
    Indicator(rowScope, modifier, inactiveColor, activeColor, throttler, stateFlow, interceptor)
}

internal class IndicatorRowContent(
    val rowScope: RowScope,
    val modifier: Modifier,
    val inactiveColor: Long,
    val activeColor: Long,
    val throttler: Boolean,
    val stateFlow: PagerState2,
    val interceptor: () -> Unit,
)
