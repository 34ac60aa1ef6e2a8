/*
 * A function object that draws CounterText with the modifier and text captured at construction.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ViewTextContentLambda(private val modifier: Modifier, private val text: String) :
    @Composable () -> Unit {
  @Composable
  override fun invoke() {
    CounterText(modifier, text)
  }
}
