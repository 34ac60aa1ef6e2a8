/*
 * On click, calls querySkuDetails on the binding, then opens the store's subscription management
 * page through a view intent started from the text view's context.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import databinding.TabPremiumBinding as TallerioFullscreenBinding

class ManageSubscriptionClickListener(
	val textView: AppCompatTextView, val binding: TallerioFullscreenBinding) : View.OnClickListener {
	override fun onClick(view: View?) {
		binding.querySkuDetails()
		val intentManageSubs =
			Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/account/subscriptions")
			)
		// A null options bundle starts the activity with default launch options.
		ContextCompat.startActivity(textView.context, intentManageSubs, null)
	}
}
