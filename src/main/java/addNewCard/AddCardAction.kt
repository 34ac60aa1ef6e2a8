/*
 * Validates the add-card form on invoke and either shows one warning toast at the first failed
 * check or submits the form. Checks run in order: name, number, card-list presence, then
 * uniqueness. On success, the number, name, note and local-add events go to AppGlobals in that
 * order before the screen finishes with a result.
 */
package addNewCard

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.events.AppGlobals
import core.card.CardE
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.FinishWithResultAction2

class AddCardAction(private val context: Context, private val finishWithResult: FinishWithResultAction2, private val formState: State<AddNewCardState>) : Function0<Unit> {
    override fun invoke() {
        val s = formState.value
        if (s.cardName.isBlank()) {
            Toast.makeText(context, R.string.warning__card_name_missing, Toast.LENGTH_LONG).show()
            return
        }
        if (s.cardNumber.isBlank()) {
            Toast.makeText(context, R.string.warning__card_number_missing, Toast.LENGTH_LONG).show()
            return
        }
        // A list that is still null gets the same unique-card warning as a duplicate.
        val cardList = s.cards?.cardList
        if (cardList == null) {
            Toast.makeText(context, R.string.toast_warning__unique_card, Toast.LENGTH_LONG).show()
            return
        }
        // Each card_id is matched exactly against the typed number: with ids ["123"], "123" is
        // refused but " 123" is not.
        val existing = cardList.map { it.card_id }
        if (!existing.contains(s.cardNumber)) {
            AppGlobals.checkNotFull(CardE.Form.AddCode(s.cardNumber))
            AppGlobals.checkNotFull(CardE.Form.AddName(s.cardName))
            AppGlobals.checkNotFull(CardE.Form.AddNote(s.note))
            AppGlobals.checkNotFull(CardE.Form.AddLocally)
            finishWithResult.invoke()
            return
        }
        Toast.makeText(context, R.string.toast_warning__unique_card, Toast.LENGTH_LONG).show()
    }
}
