/*
 * Inflates the leaflet loading placeholder layout and builds its binding after checking that both
 * required child frames, cover and vendor, exist. The lookups run in turn, and missingId holds the
 * ID being sought at each step, so a failed lookup reports that exact resource name.
 */
package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBindings

import databinding.LeafletLogoLoadingItemBinding

import sk.kimbinogreen.kimbino.R

object LeafletLogoLoadingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LeafletLogoLoadingItemBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): LeafletLogoLoadingItemBinding {
        // The layout is inflated detached and only added to parent afterwards; with attachToRoot
        // true, a null parent makes the !! throw.
        val view = inflater.inflate(R.layout.leaflet_logo_loading_item, parent, false).apply {
            if (attachToRoot) {
                parent!!.addView(this)
            }
        }
        // missingId moves forward before each lookup, so at the throw it names the first view that
        // was not found.
        var missingId = R.id.leaflet_item_cover
        val cover = ViewBindings.findChildViewById<FrameLayout>(view, R.id.leaflet_item_cover)
        if (cover != null) {
            missingId = R.id.leaflet_item_vendor
            val vendor = ViewBindings.findChildViewById<FrameLayout>(view, R.id.leaflet_item_vendor)
            if (vendor != null) {
                return LeafletLogoLoadingItemBinding(view as FrameLayout, cover, vendor)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
