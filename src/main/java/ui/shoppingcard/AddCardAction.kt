/*
 * Zero-argument action that hands a new CardE.Add instance to AppGlobals.checkNotFull on every
 * call.
 */
package ui.shoppingcard

import app.events.AppGlobals
import core.card.CardE

internal object AddCardAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.Add())
    }
}
