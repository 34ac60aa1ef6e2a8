package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

/** Clips the content to a rectangle with [radius] rounded corners. */
fun Modifier.corners(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

/** A vertical gap of this height in a column. */
@Composable
fun Dp.space() {
    Spacer(modifier = Modifier.height(this))
}
