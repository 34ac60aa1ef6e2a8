package app.stories

import app.actions.StoryLeaflet
import app.atom.Content
import app.atom.IdleResult
import app.atom.TypedBase
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import kotlin.math.abs

/**
 * Renders one story leaflet per pager page, looking it up by index in the optional pages list and
 * reading the current page from pagerState.
 */
class HorizontalPagerItem(
    val pagerState: PagerState,
    val pages: List<StoryLeaflet>?
) {

    /**
     * As an invoke operator, an instance can be called directly with a pager scope and page index.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {

        // The distance check uses this value: with current page 5, pages 2 through 8 are composed,
        // while 1 and 9 render nothing.
        val currentPage = pagerState.currentPage

        // Only pages near the current one are composed
        if (abs(currentPage - page) >= 4) return

        // A null list or an out-of-range index also renders nothing.
        val leaflet = pages?.getOrNull(page) ?: return
        // Starts idle and is handed to StoryLeafletContent as mutable state; the elevation below
        // depends on its value.
        val result = remember { mutableStateOf<TypedBase<*, *>>(IdleResult) }

        val shape = RoundedCornerShape(0.dp)

        // The surface only gets a 16 dp shadow once the result is Content; otherwise it stays
        // flat.
        val cardElevation = when (result.value) {
            is Content<*> -> 16.dp
            else -> 0.dp
        }

        Surface(
            modifier = Modifier
                .graphicsLayer(remember(pagerScope, page) {
                    // Remembered per scope and page, so the same layer block is reused across
                    // recompositions.
                    PageGraphicsLayer(pagerScope, page)
                })
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = shape,
            content = {
                StoryLeafletContent(
                    leaflet = leaflet,
                    resultState = result,
                )
            },
            color = Color.Transparent,
            elevation = cardElevation
        )
    }

}
