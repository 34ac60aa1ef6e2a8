package ui.shoppingcard

import androidx.compose.ui.platform.ComposeView
import core.model.Card
import zalbeLor.FE

/** Opens the card detail screen, entered from the cards tab. */
class ShowCardAction(
    val composeView: ComposeView,
    val card: Card
) : (() -> Unit) {

    /**
     * The entry point is always reported as TabCards, whichever screen hosts this action.
     */
    override fun invoke() {
        ShoppingCardUi.openCardDetail(
            view     = composeView,
            card     = card,
            enteredFrom = FE.CardIsShownEnteredFrom.TabCards
        )
    }
}
