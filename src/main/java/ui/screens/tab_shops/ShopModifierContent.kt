/*
 * Holds a modifier and, when invoked in composition, passes it to AddNewFavoriteShopsInfoPanel.
 */
package ui.screens.tab_shops

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

class ShopModifierContent(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() { AddNewFavoriteShopsInfoPanel(modifier = this.modifier) }
}
