/*
 * Binds row content for the actions and a navigation callback, so invoking this object draws the
 * Toolbar with both.
 */
package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ui.ActivityCallback

class RowContentLambda(
    val content: @Composable RowScope.() -> Unit,
    val model: ActivityCallback,
) {
    @Composable
    operator fun invoke() = Toolbar(
        actions = content,
        navigation = model,
    )
}
