/*
 * Holds fixed corner shapes and reads the nearest MaterialTheme's shapes through a composable
 * getter.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object ThemeShapesProvider {

    val shapes : Shapes
        @Composable
        get() = MaterialTheme.shapes

    private val defaultShapes : Shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp)
    )

    /**
     * Integer arguments are percentages of the shorter side, so 35 rounds each corner by 35% of
     * it.
     */
    val shapePlace = RoundedCornerShape(35)
    val shapeBadge = RoundedCornerShape(18)
    val shape01 = RoundedCornerShape(16.dp)
    /**
     * Only the top corners are rounded here; the bottom corners default to 0.dp.
     */
    val shape02 = RoundedCornerShape(16.dp, 16.dp)

}
