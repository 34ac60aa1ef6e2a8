/*
 * Each call posts the event that dismisses the premium-expired dialog.
 */
package ui

import app.events.AppGlobals
import core.PremiumE

private object DismissPremiumDialogAction : Function0<Unit> {
    override fun invoke() {
        AppGlobals.checkNotFull(PremiumE.DismissPremiumExpiredDialog)
    }
}
