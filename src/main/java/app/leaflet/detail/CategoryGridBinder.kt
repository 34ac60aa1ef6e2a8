/*
 * Inflates the two-column category grid layout and wraps it in a TwoPanelBinding, binding each of
 * its two child items as a LeafletLogoItemBinding. It takes an inflater, a parent and an attach
 * flag, so it can be passed wherever such a binding factory is expected. If either child view is
 * missing, it throws a NullPointerException that names that view's resource.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import databinding.LeafletLogoItemBinding
import databinding.TwoPanelBinding
import sk.kimbinogreen.kimbino.R

internal object CategoryGridBinder : Function3<LayoutInflater, ViewGroup?, Boolean, TwoPanelBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): TwoPanelBinding {
        val root = p1.inflate(R.layout.category_detail_grid_items, p2, false)
        // Inflation always passes attachToParent as false, and the view is added here only on
        // request; a null parent then throws.
        if (p3) {
            p2!!.addView(root)
        }
        val firstId = R.id.category_item_1
        val firstView = ViewBindings.findChildViewById<View>(root, firstId)
        if (firstView != null) {
            val LeafletLogoItemBinding1 = LeafletLogoItemBinding.bind(firstView)
            val secondId = R.id.category_item_2
            val secondView = ViewBindings.findChildViewById<View>(root, secondId)
            if (secondView != null) {
                val secondBinding = LeafletLogoItemBinding.bind(secondView)
                // The root is cast to LinearLayout, so the layout's top element must be one.
                return TwoPanelBinding(root as LinearLayout, LeafletLogoItemBinding1, secondBinding)
            }
            // This is reached only when the first item was found and the second is absent.
            val n = secondId
            val resourceName = root.resources.getResourceName(n)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val n = firstId
        val resourceName = root.resources.getResourceName(n)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
