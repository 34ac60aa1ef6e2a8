package core

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Returns Unit, not a Modifier, so no Modifier comes back to chain.
 */
fun Modifier.debugDecorator(
    text: String
) {
    // The colors are read, but no decoration is applied.
    val borderColor = Color.Red
    val textColor = Color.Red
}
