/*
 * A composable pass-through that forwards level, flags, modifier and text unchanged to
 * textH1BoldWhite.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TextStyleLambda(level: Int, flags: Int, modifier: Modifier, text: String) =
    textH1BoldWhite(level, flags, modifier, text)
