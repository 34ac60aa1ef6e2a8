/*
 * Draw callback that fills the whole draw area with one color. It reads alpha from state at draw
 * time, so a change in that state shows on the next redraw.
 */
package bravevio

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class CanvasAlphaDrawer(
    private val color: Color,
    private val alphaState: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            color = color,
            alpha = alphaState.value
        )
    }
}
