/*
 * Handles the premium-expired dialog action by passing the dismiss event to fireCL, then
 * navigating to the account tab with PremiumActivatedAction, built on the same context, for a
 * successful login.
 */
package ui

import android.content.Context
import app.activity.toAppCompatActivity
import app.zalbeLor.AllScreens
import core.PremiumE
import app.events.checkNotFull as fireCL
import navigation.navigateTo

class PremiumExpiredDialogAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        fireCL(PremiumE.DismissPremiumExpiredDialog)
        navigateTo(context.toAppCompatActivity(), AllScreens.TabAccount, onSuccessLogin = PremiumActivatedAction(context))
    }
}
