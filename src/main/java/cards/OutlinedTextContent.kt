/*
 * Composable wrapper that forwards modifier, text and font weight unchanged to
 * CardComponents.cardHeader; it draws nothing itself.
 */
package cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
fun OutlinedTextContent(
    modifier: Modifier,
    text: String,
    fontWeight: FontWeight
) {
    CardComponents.cardHeader(
        modifier = modifier,
        text = text,
        fontWeight = fontWeight
    )
}
