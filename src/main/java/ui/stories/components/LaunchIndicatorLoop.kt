/*
 * Turns one step of the indicator loop into a no-argument callback that starts that step in the
 * given coroutine scope.
 */
package ui.stories.components

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.accompanist.pager.PagerState as PagerState2

internal class LaunchIndicatorLoop(
    private val scope: CoroutineScope,
    private val autoscroll: Ref.IntRef,
    private val duration: PagerState2,
    private val orientation: ((Int) -> Unit)?,
    private val unit: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each call launches a separate coroutine, and all of them share the same IntRef, so
        // repeated calls keep advancing one page index and do not restart from zero.
        scope.launch {
            IndicatorLoop(autoscroll, duration, orientation, unit)
        }
    }
}
