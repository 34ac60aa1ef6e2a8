/*
 * Draws the given painter as an icon that accessibility services describe as "visibility icon".
 */
package app.ui.common2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun VisibilityIconContent(painter: Painter) {
    Icon(
        painter,
        "visibility icon"
    )
}
