/*
 * A graphics-layer block that shifts drawn content 25dp to the right, converted to pixels with the
 * layer's density.
 */
package app.leaflet.detail

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

object TranslateXLayerBlock : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationX = with(layer) { 25.dp.toPx() }
    }
}
