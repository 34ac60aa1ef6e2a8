/*
 * A reusable graphics-layer block that moves content down by 8 dp, converted to pixels with the
 * layer's density.
 */
package app.leaflet.detail

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object TranslateLayerBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = with(scope) { 8.dp.toPx() }
    }
}
