package app.stories

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlin.math.absoluteValue

/**
 * The offset transition of a story page: the further [page] is from the settled position, the
 * smaller and fainter it is drawn (85 % size and half alpha one page away).
 */
class PageGraphicsLayer(
    private val pagerScope: PagerScope,
    private val page: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        val fraction = 1f - pagerScope.calculateCurrentOffsetForPage(page).absoluteValue.coerceIn(0f, 1f)
        val scale = 0.85f + (1f - 0.85f) * fraction
        layer.scaleX = scale
        layer.scaleY = scale
        layer.alpha = 0.5f + 0.5f * fraction
    }
}
