/*
 * Composable callback that renders its categories group as a card through ToComposableCard,
 * passing the stored enabled flag.
 */
package app.tallerio.favorites

import androidx.compose.runtime.Composable
import ui.screens.tab_home.CategoriesComposeGroup
import ui.screens.tab_home.ToComposableCard

class CategoriesGroupLambda(
    val group: CategoriesComposeGroup,
    val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        group.ToComposableCard(enabled)
    }
}
