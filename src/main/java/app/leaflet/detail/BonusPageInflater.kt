/*
 * Inflates the bonus one-page item layout, whose root must be a ComposeView, and wraps it in a
 * ComposeBinding.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import databinding.ComposeBinding
import sk.kimbinogreen.kimbino.R

object BonusPageInflater : (LayoutInflater, ViewGroup?, Boolean) -> ComposeBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComposeBinding {
		// Inflated detached and added by hand; a null parent with attachToParent true throws at
		// the !! below.
		val view = inflater.inflate(R.layout.bonus_one_page_item, parent, false)
		if(attachToParent)
			parent!!.addView(view)
		if(view == null)
			throw NullPointerException("rootView")
		val viewT = view as ComposeView
		return ComposeBinding(view, viewT)
	}
}
