/*
 * Middle step of the button content chain: sets the theme's button typography as the current text
 * style and runs a remembered ButtonRowContent built from the same padding, spacing and content.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.typography

class ButtonTextStyleContent(
    val padding: PaddingValues,
    val spacing: Arrangement.Horizontal,
    val content: ComposableLambda
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The fixed key reuses one remembered lambda across runs at this site, while its block is
        // replaced by one built from the current fields.
        ProvideTextStyle(value = typography.button, content = rememberComposableLambda(
            key = 1529633632,
            tracked = true,
            block = ButtonRowContent(
                padding = padding, spacing = spacing, content = content)) as @Composable () -> Unit)
    }
}
