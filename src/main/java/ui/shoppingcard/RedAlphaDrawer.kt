/*
 * Draw callback that fills the whole draw area with the given color, its alpha replaced by 0.8, in
 * Color blend mode, so it keeps the luminosity of what is underneath.
 */
package ui.shoppingcard

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RedAlphaDrawer(
    val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(
            color = color.copy(
                alpha = 0.8f
            ),
            blendMode = BlendMode.Color
        )
    }
}
