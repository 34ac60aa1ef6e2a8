/*
 * Click action that opens the stored card's detail from the given compose view through
 * openCardDetail, recording TabCards as where it was entered from.
 */
package ui.shoppingcard

import androidx.compose.ui.platform.ComposeView
import core.model.Card
import zalbeLor.FE

internal class CardShownAction(
    val view: ComposeView,
    val card: Card
) : () -> Unit {
    override fun invoke() {
        ShoppingCardUi.openCardDetail(
            view = view,
            card = card,
            enteredFrom = FE.CardIsShownEnteredFrom.TabCards
        )
    }
}
