/*
 * Click listener that shows the payment-service-unavailable message, anchored on the constructor's
 * view rather than the clicked one.
 */
package ui

import android.view.View
import app.activity.ActivityProvider.showMessage
import sk.kimbinogreen.kimbino.R
import app.ui.helpers.formatString

class PaymentUnavailableClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        showMessage(view, view.formatString(R.string.premium__payment_service_not_available))
    }
}
