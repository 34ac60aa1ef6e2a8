/*
 * Starts EditCardActivity for a card. The keys and request code here are shared with the edit
 * screen and its callers.
 */
package ui.screens.tabShoppingCard

import app.activity.ActivityUtils
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import core.card.CardE
import core.model.Card
import app.events.AppGlobals
import app.getGson

/**
 * The extra under which EditCardActivity expects the card as JSON.
 */
@Keep
const val CARD_KEY = "card_key"

@Keep
const val REQUEST_CODE_EDIT_CARD = 6

@Keep
const val CARD_ID_KEY = "CARD_ID_KEY"

@Keep
const val CARD_NAME_KEY = "CARD_NAME_KEY"

    /**
     * Posts CleanForm before launching so the form starts empty. It launches from the
     * AppCompatActivity that ActivityUtils finds for this context, passing the card as JSON under
     * request code 6.
     */
    fun Context.startEditCard(card: Card) {
        AppGlobals.checkNotFull(CardE.Form.CleanForm)

        val activity = ActivityUtils.findAppCompatActivity(this)

        val intent = Intent(activity, EditCardActivity::class.java).apply {
            putExtra(CARD_KEY, getGson().toJson(card))
        }

        activity.startActivityForResult(
            intent, REQUEST_CODE_EDIT_CARD
        )
    }
