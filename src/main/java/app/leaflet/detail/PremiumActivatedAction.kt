/*
 * Callback that records a weekly premium subscription in the global app state and then shows a
 * long toast confirming activation.
 */
package app.leaflet.detail

import android.content.Context
import android.widget.Toast
import core.PremiumE
import core.Subscription
import core.SubscriptionType
import helpers.getStringCompat
import sk.kimbinogreen.kimbino.R
import app.events.AppGlobals

class PremiumActivatedAction(
    val context: Context
) : () -> Unit {
    override fun invoke() {
        // The subscription is built from the WEEK_SUBSCRIPTION api value and wrapped in PutPremium
        // before going to AppGlobals.checkNotFull.
        AppGlobals.checkNotFull(PremiumE.PutPremium(Subscription(SubscriptionType.WEEK_SUBSCRIPTION.apiValue)))
        Toast.makeText(context, getStringCompat(R.string.premium_active_toast, context), Toast.LENGTH_LONG).show()
    }
}
