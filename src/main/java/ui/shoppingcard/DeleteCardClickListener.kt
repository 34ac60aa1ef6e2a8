/*
 * Dialog button listener that deletes a card: it dispatches a delete event for the card, then
 * broadcasts the card under the card_deleted action.
 */
package ui.shoppingcard

import android.content.Context
import android.content.DialogInterface

import app.activity.toAppCompatActivity
import app.events.AppGlobals
import core.card.CardE
import core.model.Card

import widget.broadcastCard

class DeleteCardClickListener(
    private val context: Context,
    private val card: Card
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // The which argument is never read, so any button given this listener triggers the
        // deletion.
        AppGlobals.checkNotFull(CardE.Delete(card))
        broadcastCard(context, card, "card_deleted")
    }
}
