/*
 * Inflates the empty-list placeholder layout and returns a LabelBinding holding its LinearLayout
 * root and the message TextView. The root is inflated detached and added to the parent only when
 * attachToParent is true, so a null parent is allowed only when it is false.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.LabelBinding
import sk.kimbinogreen.kimbino.R

object EmptyPlaceholderInflater : (LayoutInflater, ViewGroup?, Boolean) -> LabelBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LabelBinding {
		val view = inflater.inflate(R.layout.recycler_empty_placeholder, parent, false)
		if(attachToParent)
			parent!!.addView(view)
		// A layout without placeholder_message fails here, and the exception names the missing
		// resource instead of a later null error.
		val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.placeholder_message) ?:
		                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.placeholder_message)}")
		return LabelBinding(view as LinearLayout, labelText)
	}
}
