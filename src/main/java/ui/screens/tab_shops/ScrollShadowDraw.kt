/*
 * Draws a shadow strip just below the draw scope's bounds that darkens as the list scrolls. The
 * public scrollDraw wraps the list state in a Ref and runs ScrollShadowDraw on the current scope.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

private class ScrollShadowDraw(val listState: Ref.ObjectRef<LazyListState?>) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val size = scope.size
        val shadowHeight = 30f

        // Berechne den Fortschritt des Scrollens (0 - 1)
        var scrollOffset = listState.element?.firstVisibleItemScrollOffset ?: 0
        // Past the first item, or with no list state at all (a null index is not 0), the offset is
        // capped at 150 and the shadow is at full strength.
        if (scrollOffset >= 150 || listState.element?.firstVisibleItemIndex != 0) {
            scrollOffset = 150
        }
        // Offsets 0 to 150 map to 0 to 1; for example, offset 75 gives 1 - 75/150 = 0.5, so the
        // alpha is 0.15.
        val scrollProgress = 1f - (150f - abs(scrollOffset)) / 150f
        val startColor = Color.Black.copy(alpha = scrollProgress * 0.3f)
        val endColor = Color.Transparent
        val brush = Brush.verticalGradient(
                listOf(startColor, endColor),
                size.height,
                size.height + shadowHeight
        )
        // The rect starts at size.height, so it covers the 30 px below the scope, not inside it.
        scope.drawRect(
                brush = brush,
                topLeft = Offset(0f, size.height),
                size = Size(size.width, shadowHeight)
        )
    }
}

/**
 * Draws the scroll shadow for [listState] in this draw scope.
 */
fun DrawScope.scrollDraw(listState: LazyListState?) {
    ScrollShadowDraw(Ref.ObjectRef<LazyListState?>().also { it.element = listState })(this)
}
