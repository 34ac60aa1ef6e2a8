/*
 * Inflates the leaflet search result row and builds its binding after checking for five required
 * child views: background, date, divider, image and title. The lookups run in that order, and each
 * step sets missingId before it searches, so the thrown exception names the first absent view and
 * the later ones are never checked. The root view must be a LinearLayout for the final cast.
 */
package ui.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import databinding.SearchItemLeafletBinding

import sk.kimbinogreen.kimbino.R

object SearchItemLeafletInflater : (LayoutInflater, ViewGroup?, Boolean) -> SearchItemLeafletBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): SearchItemLeafletBinding {
        // The row is inflated detached and attached afterwards; with attachToRoot true, a null
        // parent makes the !! throw.
        val view = inflater.inflate(R.layout.search_item_leaflet, parent, false).apply {
            if (attachToRoot) {
                parent!!.addView(this)
            }
        }

        var missingId = R.id.search_background
        // The background is only checked for presence; the binding gets the root view as its
        // LinearLayout, not this child.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.search_background) != null) {
            missingId = R.id.search_item_date_leaflet
            val dateView = ViewBindings.findChildViewById<TextView>(view, R.id.search_item_date_leaflet)
            if (dateView != null) {
                missingId = R.id.search_item_divider_leaflet
                val divider = ViewBindings.findChildViewById<View>(view, R.id.search_item_divider_leaflet)
                if (divider != null) {
                    missingId = R.id.search_item_image_leaflet
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.search_item_image_leaflet)
                    if (imageView != null) {
                        missingId = R.id.search_item_title_leaflet
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.search_item_title_leaflet)
                        if (titleView != null) {
                            // The arguments go in the order divider, image, root, date, title,
                            // which differs from the lookup order.
                            return SearchItemLeafletBinding(divider, imageView, view as LinearLayout, dateView, titleView)
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
