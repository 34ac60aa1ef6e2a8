/*
 * Draws the launcher foreground drawable as an image, with the caller choosing the modifier, the
 * content scale and an optional colour filter.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import sk.kimbinogreen.kimbino.R

@Composable
fun KimImage(
    modifier: Modifier = Modifier, scale: ContentScale = ContentScale.Fit, filter: ColorFilter? = null
) {
    // A null content description leaves the image out of accessibility announcements.
    Image(painterResource(id = R.drawable.ic_launcher_foreground),
        null,
        modifier = modifier,
        contentScale = scale,
        colorFilter = filter)
}
