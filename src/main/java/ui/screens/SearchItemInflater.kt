/*
 * Builds a LinearRowBinding from the search_item layout. It inflates the row detached, optionally
 * adds it to the parent, and then looks up the divider, image and title views one after another.
 * The first lookup that comes back null stops the chain, and its id is reported in a
 * NullPointerException, so every one of the three ids must exist in the layout.
 */
package ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.LinearRowBinding
import sk.kimbinogreen.kimbino.R

object SearchItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> LinearRowBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearRowBinding {
        // With false, inflate returns the inflated row itself, which the code casts and binds
        // below.
        val v = inflater.inflate(R.layout.search_item, parent, false)
        // Attaching needs a non-null parent, otherwise parent!! throws.
        if (attachToParent) {
            parent!!.addView(v)
        }
        // Looks up the required child views; the id of the first missing one is reported
        var id = R.id.search_item_divider
        val divider = ViewBindings.findChildViewById<View>(v, R.id.search_item_divider)
        if (divider != null) {
            id = R.id.search_item_image
            val image = ViewBindings.findChildViewById<ImageView>(v, R.id.search_item_image)
            if (image != null) {
                id = R.id.search_item_title
                val title = ViewBindings.findChildViewById<TextView>(v, R.id.search_item_title)
                if (title != null) {
                    // This cast requires the layout's root to be a LinearLayout.
                    return LinearRowBinding(v as LinearLayout, divider, image, title)
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
