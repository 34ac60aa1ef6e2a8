/*
 * Callback that posts an event setting premium with a weekly subscription type, then shows a long
 * toast saying premium is active.
 */
package ui

import android.content.Context
import android.widget.Toast
import core.PremiumE
import core.Subscription
import core.SubscriptionType
import app.events.checkNotFull
import sk.kimbinogreen.kimbino.R

class PremiumActivatedAction(private val context: Context): () -> Unit {
	override fun invoke() {
		checkNotFull(PremiumE.PutPremium(Subscription(SubscriptionType.WEEK_SUBSCRIPTION.apiValue)))
		Toast.makeText(context, context.getString(R.string.premium_active_toast), Toast.LENGTH_LONG).show()
	}
}
