/*
 * Packs every argument of ListOfIndicators into one object, so callers can build it once and
 * render it later through the invoke extension.
 */
package ui.stories.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import pager.PagerState2

@Composable
internal fun IndicatorListContent.invoke() {
    // The arguments are positional, so they must stay in the same order as ListOfIndicators'
    // parameters; swapping two of the same type, such as the two color Longs, would still compile.
    ListOfIndicators(
        rowScope, modifier, inactiveColor, activeColor,
        duration, paused, pressed, scope,
        autoscroll, pagerState, spacing,
        onPageChange, onFinished,
    )
}

internal class IndicatorListContent(
    val rowScope: RowScope,
    val modifier: Modifier,
    val inactiveColor: Long,
    val activeColor: Long,
    val duration: Long,
    val paused: Boolean,
    val pressed: Boolean,
    val scope: CoroutineScope,
    val autoscroll: Boolean,
    val pagerState: PagerState2,
    val spacing: Float,
    val onPageChange: ((Int) -> Unit)?,
    val onFinished: () -> Unit,
)
