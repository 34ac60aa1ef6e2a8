/*
 * Inflates the interactive two-container layout, whose root must be a ComposeView, and returns it
 * as both root and Compose slot of a ComposeFooterBinding.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import databinding.ComposeFooterBinding
import sk.kimbinogreen.kimbino.R

object LeafletTwoContainerInflater : (LayoutInflater, ViewGroup?, Boolean) -> ComposeFooterBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComposeFooterBinding {
		// When attachToParent is true, a null parent throws at !!; otherwise the view stays
		// detached for the caller to add.
		val view = inflater.inflate(R.layout.leaflet_interactive_two_container_composable, parent, false)
		if(attachToParent)
			parent!!.addView(view)
		if(view == null)
			throw NullPointerException("rootView")
		val viewT = view as ComposeView
		return ComposeFooterBinding(view, viewT)
	}
}
