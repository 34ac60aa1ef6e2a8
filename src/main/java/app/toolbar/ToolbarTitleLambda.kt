/*
 * Draws a one-line toolbar title in medium weight; its text is empty.
 */
package app.toolbar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

internal class ToolbarTitleLambda {
    /**
     * One line with ellipsis overflow cuts a long title off at the end instead of wrapping it.
     */
    @Composable
    operator fun invoke() = Text(
        text = "",
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
