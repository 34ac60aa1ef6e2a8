/*
 * Composable wrapper that passes its modifier, card and action unchanged to
 * CardComponents.loyaltyCardSmall and adds nothing of its own.
 */
package cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.model.Card
import ui.screens.tabShoppingCard.NoOpAction

@Composable
fun CardActionsContent(
    modifier: Modifier,
    card: Card,
    action: NoOpAction
) {
    CardComponents.loyaltyCardSmall(
        modifier = modifier,
        card     = card,
        action   = action
    )
}
