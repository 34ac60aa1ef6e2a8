/*
 * Composable callback that keeps an event, its selection state and a click handler, and draws them
 * through EventCard.
 */
package app.tallerio.favorites

import androidx.compose.runtime.Composable
import core.model.KimbinoEvent
import ui.screens.tab_home.EventCard

class EventLambda(
    val event: KimbinoEvent,
    val isSelected: Boolean,
    val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        EventCard(event, isSelected, onClick)
    }
}
