/*
 * Bundles a modifier, a weight and two composable lambdas so that a two-item row can be drawn
 * later by invoking this object.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

class BoxedContentWrapper(
    private val modifier: Modifier,
    private val weight: Float,
    private val content: ComposableLambda,
    private val secondaryContent: ComposableLambda,
) {
    /**
     * Must be called from composition; it passes all four stored values unchanged to
     * rowTwoItemsContainer.
     */
    @Composable
    operator fun invoke() {
        rowTwoItemsContainer(
            modifier = this.modifier,
            weight = this.weight,
            content = this.content,
            secondaryContent = this.secondaryContent,
        )
    }
}
