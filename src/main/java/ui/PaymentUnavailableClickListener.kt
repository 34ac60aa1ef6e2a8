package ui

import android.view.View
import helpers.showMessage
import sk.kimbinogreen.kimbino.R
import strings.formatString

class PaymentUnavailableClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // The message anchors to the constructor view, not the clicked one.
        showMessage(view, view.formatString(R.string.premium__payment_service_not_available))
    }
}
