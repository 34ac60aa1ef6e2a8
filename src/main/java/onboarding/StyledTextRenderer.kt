/*
 * Composable that draws TwoColorText, passing its two strings, text style, colour value and
 * modifier through unchanged by name.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.screens.onboarding.TwoColorText

class StyledTextRenderer(
    val text1: String,
    val text2: String,
    val style: TextStyle,
    val color: Long,
    val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        TwoColorText(
            text1 = text1,
            text2 = text2,
            style = style,
            color = color,
            modifier = modifier
        )
    }
}
