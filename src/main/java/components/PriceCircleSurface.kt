/*
 * Draws a circular, tappable add button of a given size. The icon's padding is a quarter of the
 * size on each side, so the icon scales with the circle. For example, a 40dp circle gives 10dp of
 * padding and leaves a 20dp area for the icon.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import sk.kimbinogreen.kimbino.R

/**
 * A tappable circle of [size] filled with [surfaceBackgroundColor], showing the add icon tinted
 * by [colorFilter]; a tap calls [onItemClick].
 */
@Composable
fun PriceCircleSurface(
    size: Dp,
    colorFilter: ColorFilter?,
    surfaceBackgroundColor: Color,
    onItemClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.size(size).clickable(onClick = onItemClick),
        shape = CircleShape,
        color = surfaceBackgroundColor,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The icon is decorative, so contentDescription is null. A null colorFilter draws the
            // drawable in its own colours.
            Image(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier.padding(size / 4),
                colorFilter = colorFilter,
            )
        }
    }
}
