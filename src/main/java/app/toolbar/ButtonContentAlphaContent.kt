/*
 * Provides LocalContentAlpha and then runs a remembered ButtonTextStyleContent inside that
 * provider, handing on padding, spacing and content untouched. It is the outer step of a chain:
 * ButtonTextStyleContent applies the button text style, then ButtonRowContent lays out the row and
 * calls the content.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color

class ButtonContentAlphaContent(
    val contentAlpha: State<Color>,
    val padding: PaddingValues,
    val spacing: Arrangement.Horizontal,
    val content: ComposableLambda
) : Function2<Composer, Int, Unit> {
    /**
     * contentAlpha is read on each invoke, so a new color in the state changes the provided alpha
     * on the next run; the fixed key keeps one remembered lambda at this call site, and its block
     * is rebuilt from the current fields.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // The content alpha follows the alpha of the current content color.
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha.value.alpha,
            rememberComposableLambda(
                key = 1655357233,
                tracked = true,
                block = ButtonTextStyleContent(
                    padding = padding, spacing = spacing, content = content)) as @Composable () -> Unit)
    }
}
