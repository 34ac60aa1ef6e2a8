/*
 * On submit, a blank email puts an error on the input. Otherwise it dispatches an email check for
 * that address, always with the Great Britain country code.
 */
package app.ui.screens.onboarding

import app.events.AppGlobals
import core.check_email.CheckEmailE
import sk.kimbinogreen.kimbino.R
import ui.CountryList

class EmailSubmitAction(
    private val model: ContinueEmailModel,
) : () -> (Unit) {
    override fun invoke() {
        model.email.run { if (value.isBlank()) setError(R.string.onboarding__email_cannot_be_blank) else {
            AppGlobals.checkNotFull(CheckEmailE.Check(value, CountryList.GREAT_BRITAIN.code))
        } }
    }
}
