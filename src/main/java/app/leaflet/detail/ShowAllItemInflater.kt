/*
 * Inflates the show-all item layout and returns a TitledTextBinding of its ConstraintLayout root
 * and the btn_show_all TextView.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.TitledTextBinding
import sk.kimbinogreen.kimbino.R

object ShowAllItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> TitledTextBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitledTextBinding {
		val view = inflater.inflate(R.layout.leaflet_show_all_item, parent, false)
		if(attachToParent)
			parent!!.addView(view)
		// A missing btn_show_all fails early and names the resource; the root must be a
		// ConstraintLayout or the cast below throws.
		val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.btn_show_all) ?:
		                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_show_all)}")
		return TitledTextBinding(view as ConstraintLayout, titleText)
	}
}
