/*
 * Zero-argument action that passes the CardE.Load value to AppGlobals.checkNotFull each time it is
 * invoked.
 */
package ui.shoppingcard

import app.events.AppGlobals
import core.card.CardE

internal object LoadCardsAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.Load)
    }
}
