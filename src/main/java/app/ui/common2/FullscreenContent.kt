/*
 * A composable body that calls the stored content lambda with the stored padding, passing 0 as its
 * flags. It runs unless the incoming flags masked with 11 equal 2 and the composer is skipping. In
 * that case it calls skipToGroupEnd and keeps the earlier output. Trace events wrap the call only
 * while tracing is active.
 */
package app.ui.common2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class FullscreenContent(val content: ComposableLambda, val padding: PaddingValues) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(2024326761, p2, -1, "app.ui.common.Fullscreen.<anonymous>.<anonymous> (fullscreen.kt:34)")
            }
            this.content.invoke(this.padding, p1, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }

    }
}
