/*
 * Runs the given ClickAction each time the view it is set on is clicked.
 */
package ui.screens

import actions.ClickAction
import android.view.View
import com.google.android.material.card.MaterialCardView

class CardActionClickListener(view: MaterialCardView, val action: ClickAction) : View.OnClickListener {

	override fun onClick(clickedView: View?) {
		action()
	}
}
