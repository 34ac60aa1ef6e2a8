/*
 * On click, shows a fixed six-month message using the view given at construction, not the clicked
 * one.
 */
package ui

import android.view.View
import app.activity.ActivityProvider

class SixMonthsClickListener(private val view: View?): View.OnClickListener {
	override fun onClick(v: View?) {
		ActivityProvider.showMessage(view!!, "6 MONTHS")
	}
}
