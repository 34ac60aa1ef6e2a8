/*
 * Holds three composable icon lambdas defined once at file level, so each is a single shared
 * instance that can be passed as slot content.
 */
package app.leaflet.detail

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import sk.kimbinogreen.kimbino.R

/**
 * Rotating the up arrow by 90 degrees turns it clockwise, and TranslateLayerBlock then applies an
 * 8 dp y offset in the inner layer.
 */
internal val arrowIconLambda: @Composable () -> Unit = {
  Image(
      painter = painterResource(R.drawable.ic_arrow_up),
      contentDescription = "arrow",
      modifier = Modifier.rotate(90f).graphicsLayer(TranslateLayerBlock),
      colorFilter = ColorFilter.tint(colorResource(R.color.white)))
}
/**
 * Tinted with the primary text colour resource.
 */
internal val shoppingListIconLambda: @Composable () -> Unit = {
  Image(
      painter = painterResource(R.drawable.ic_assignment),
      contentDescription = "shopping_list",
      colorFilter = ColorFilter.tint(colorResource(R.color.text_color_primary)))
}
/**
 * Drawn without a colour filter, unlike the other two icons, so the drawable keeps its own
 * colours.
 */
internal val giftIconLambda: @Composable () -> Unit = {
  Image(
      painter = painterResource(R.drawable.ic_gift),
      contentDescription = "premium gift",
      modifier = Modifier)
}
