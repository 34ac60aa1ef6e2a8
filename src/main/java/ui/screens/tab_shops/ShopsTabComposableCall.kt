/*
 * Holds a text chip's visibility, label, click action and key, and draws the chip through textChip
 * each time it is invoked during composition.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.Composable
import app.actions.DealsActionLambda

private class ShopsTabComposableCall(
    private val visible: Boolean,
    private val label: String,
    private val onClick: DealsActionLambda,
    private val key: Long,
) {
    @Composable
    operator fun invoke() {
        textChip(
            isVisible = visible,
            label = label,
            onClick = onClick,
            key = key,
        )
    }
}
