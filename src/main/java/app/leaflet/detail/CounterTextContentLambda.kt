/*
 * Renders a fixed string as one line of large text with 14 dp padding on every side, tinted with
 * the controls_primary colour resource; the text is captured at construction.
 */
package app.leaflet.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.theme.textLarge
import sk.kimbinogreen.kimbino.R

class CounterTextContentLambda(private val text: String) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    textLarge(
        modifier = Modifier.padding(14.dp),
        text = text,
        color = colorResource(R.color.controls_primary),
        maxLines = 1)
  }
}
