/*
 * On click, shows the fixed "12 MONTHS" message anchored to the card view, ignoring which view was
 * clicked.
 */
package ui

import android.view.View
import androidx.cardview.widget.CardView
import app.activity.ActivityProvider

class TwelveMonthsClickListener(private val cardView: CardView) : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityProvider.showMessage(cardView, "12 MONTHS")

    }
}
