/*
 * Saves the edited card once name and number are both non-blank. It copies the card with the
 * form's values, sends an update event, broadcasts the card and returns the new name and number
 * through onSaved.
 */
package k0

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import core.card.CardE
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.ReturnCardResultAction
import widget.broadcastCard
import app.events.AppGlobals

class ValidateAndSaveAction(
    private val context: Context,
    private val onSaved: ReturnCardResultAction,
    private val state: State<EditCardState>,
) : () -> Unit {
    override fun invoke() {
        when {
            // Name is checked first, so when both are blank only the name warning shows.
            state.value.cardName.isBlank() -> {
                Toast.makeText(context, R.string.warning__card_name_missing, Toast.LENGTH_LONG).show()
                return
            }
            state.value.cardNumber.isBlank() -> {
                Toast.makeText(context, R.string.warning__card_number_missing, Toast.LENGTH_LONG).show()
                return
            }
        }
        // card must already be set, which only updateState does; with the default state the !!
        // throws.
        val original = state.value.card!!
        val edited = original.copy(
            cardName = state.value.cardName,
            card_id = state.value.cardNumber,
            note = state.value.note,
        )
        // The update also carries the original card_id, because card_id is replaced by the typed
        // number.
        AppGlobals.checkNotFull(CardE.Update(edited, original.card_id))
        broadcastCard(context, edited, "card_edited")
        onSaved(edited.cardName, edited.card_id)
    }
}
