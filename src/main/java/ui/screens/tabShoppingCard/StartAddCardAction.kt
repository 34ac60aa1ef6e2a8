/*
 * Callback that posts the form-start event and then opens AddNewCustomCardActivity for a result
 * under request code 2.
 */
package ui.screens.tabShoppingCard

import android.content.Intent

import core.card.CardE
import app.events.AppGlobals

class StartAddCardAction(
    private val activity: SearchCardBranchActivity
) : Function0<Unit> {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.Form.StartForm)
        activity.startActivityForResult(
            Intent(activity, AddNewCustomCardActivity::class.java),
            2
        )
    }
}
