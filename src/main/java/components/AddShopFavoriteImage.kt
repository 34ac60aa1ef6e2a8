/*
 * Shows a shop image loaded from imageUrl in a 64 dp square, scaled to fit without cropping, and
 * with an empty content description.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.rememberImagePainter

@Composable
fun AddShopFavoriteImage(imageUrl: String) {
    Image(
        painter = rememberImagePainter(
            data = imageUrl,
            error = R.drawable.white_background,
        ),
        contentDescription = "",
        modifier = Modifier.size(64.dp),
        contentScale = ContentScale.Fit
    )
}
