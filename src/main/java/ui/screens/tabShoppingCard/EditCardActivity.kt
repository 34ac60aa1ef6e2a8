/*
 * Opens an existing card for editing. onCreate reads the card as JSON from the CARD_KEY extra and
 * loads its fields into the view model before composing, so the first frame already shows them.
 * When destroyed, it posts CleanForm, the same event startEditCard posts before launching.
 */
package ui.screens.tabShoppingCard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.Keep
import core.card.CardE
import core.model.Card
import k0.EditCardViewModel
import app.events.AppGlobals
import app.ui.helpers.getStringExtraOrNull
import app.getGson
import app.theme.AppTheme

@Keep
class EditCardActivity : ComponentActivity() {
    internal val viewModel: EditCardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AddNewCustomCardActivity.applyLightStatusBar(this.window)

        // Filled by startEditCard, which serialises the card with the same Gson setup.
        val cardString = this.getStringExtraOrNull(CARD_KEY)
        val gson = getGson()
        // The !! requires a non-null card here; a null result throws and onCreate stops.
        val card = gson.fromJsonOrNull(Card::class.java, cardString)!!
        viewModel.updateState {
            // The whole card is kept alongside the copied number, name and note.
            it.copy(
                cardNumber = card.card_id,
                cardName = card.cardName,
                note = card.noteText,
                card = card

            )
        }

        setContent {

            AppTheme {

                EditCardContent(this)
            }
        }

    }

    override fun onDestroy() {
        // Posted before super.onDestroy so the shared form state is reset whenever this screen
        // goes away.
        AppGlobals.checkNotFull(CardE.Form.CleanForm)
        super.onDestroy()
    }

}
