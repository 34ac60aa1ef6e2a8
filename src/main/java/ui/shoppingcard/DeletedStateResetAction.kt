package ui.shoppingcard

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.events.AppGlobals
import core.card.CardE
import core.card.CardList

// Resets the deleted state once the card list holds content
internal class DeletedStateResetAction(private val atom: TypedBase<ErrorWithMsg, CardList>) :
    () -> Unit {
    /**
     * Posts the reset only while the atom is Content; any other state is ignored.
     */
    override fun invoke() {
        if (atom is Content) {
            AppGlobals.checkNotFull(CardE.DeletedStateReset)
        }
    }
}
