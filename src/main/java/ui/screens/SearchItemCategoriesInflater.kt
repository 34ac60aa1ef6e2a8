/*
 * Builds a LinearIconRowBinding from the search_item_categories layout by hand. It inflates the
 * layout detached, attaches it to the parent if asked, and then resolves the divider, image and
 * title children in that order. If a child is absent, it throws NullPointerException naming the
 * first missing id, so the layout must keep all three ids.
 */
package ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.LinearIconRowBinding
import sk.kimbinogreen.kimbino.R

object SearchItemCategoriesInflater : (LayoutInflater, ViewGroup?, Boolean) -> LinearIconRowBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearIconRowBinding {
        // Passing false makes inflate return the row's own root rather than the parent, so the
        // root can be cast below.
        val v = inflater.inflate(R.layout.search_item_categories, parent, false)
        // Attaching needs a non-null parent, otherwise parent!! throws.
        if (attachToParent) {
            parent!!.addView(v)
        }
        // Looks up the required child views; the id of the first missing one is reported
        var id = R.id.search_item_divider_categories
        val divider = ViewBindings.findChildViewById<View>(v, R.id.search_item_divider_categories)
        if (divider != null) {
            id = R.id.search_item_image_categories
            val image = ViewBindings.findChildViewById<ImageView>(v, R.id.search_item_image_categories)
            if (image != null) {
                id = R.id.search_item_title_categories
                val title = ViewBindings.findChildViewById<TextView>(v, R.id.search_item_title_categories)
                if (title != null) {
                    // The layout root must be a LinearLayout, otherwise this cast throws.
                    return LinearIconRowBinding(v as LinearLayout, divider, image, title)
                }
            }
        }
        // getResourceName turns the numeric id of the first missing view into a readable name for
        // the exception message.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
