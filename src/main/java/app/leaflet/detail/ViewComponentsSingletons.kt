/*
 * Shared composable lambdas for the leaflet detail screen: an empty slot, a 70 dp
 * secondary-coloured circle, and a check badge drawn only for done items.
 */
package app.leaflet.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.KimbinoTheme
import sk.kimbinogreen.kimbino.R

/**
 * Passed as the Surface content below, so the circle draws only its own fill.
 */
val emptyContentLambda: @Composable () -> Unit = {}
internal val circleSurfaceLambda: @Composable (Float) -> Unit = { alpha ->
  val color = KimbinoTheme.colors.secondary.copy(alpha = 1.0f - alpha)
  Surface(
      modifier = Modifier.size(size = 70.dp),
      shape = CircleShape,
      color = color,
      content = emptyContentLambda)
}
val checkMarkLambda: @Composable (Boolean) -> Unit = { isDone ->
  if (isDone) {
    // The 16 dp icon's own align(TopEnd) overrides the box's TopStart default, placing it at the
    // top end of the 48 dp box.
    Box(modifier = Modifier.size(size = 48.dp), contentAlignment = Alignment.TopStart) {
      Image(
          painter = painterResource(R.drawable.ic_check_item_in_shopping_list),
          contentDescription = "",
          modifier = Modifier.size(size = 16.dp).align(Alignment.TopEnd),
          contentScale = ContentScale.Crop)
    }
  }
}
