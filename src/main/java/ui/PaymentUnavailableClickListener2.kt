/*
 * On any click, shows a message on the stored view saying that the payment service is not
 * available; the clicked view is ignored.
 */
package ui

import android.view.View
import app.activity.ActivityProvider
import app.ui.helpers.ViewExtensions
import sk.kimbinogreen.kimbino.R

class PaymentUnavailableClickListener2(private val view: View) : View.OnClickListener {
	override fun onClick(clickedView: View?) {
		ActivityProvider.showMessage(view, ViewExtensions.formatString(view, R.string.premium__payment_service_not_available))
	}
}
