/*
 * Inflates the empty shopping list placeholder layout, adds it to the parent if asked, and wraps
 * it in a ConstraintRootBinding. Before wrapping, it checks four required child views in a fixed
 * order, and the first missing ID becomes a NullPointerException that names its resource.
 */
package app.shoppinglist.components

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ConstraintRootBinding
import sk.kimbinogreen.kimbino.R

object EmptyPlaceholderInflater : (LayoutInflater, ViewGroup, Boolean) -> ConstraintRootBinding {

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ConstraintRootBinding {
        // Inflating with attach set to false makes inflate return the layout itself rather than
        // the parent, so the binding wraps the right view, and attachment is then done by hand.
        val root = layoutInflater.inflate(R.layout.shopping_list_empty_placeholder, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        return run {
            var id = R.id.appCompatImageView
            if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) == null) {
                return@run id
            }
            id = R.id.appCompatImageView4
            if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) == null) {
                return@run id
            }
            id = R.id.description
            if (ViewBindings.findChildViewById<TextView>(root, id) == null) {
                return@run id
            }
            id = R.id.title
            if (ViewBindings.findChildViewById<TextView>(root, id) == null) {
                return@run id
            }
            // This non-local return leaves invoke only when all four views are found, so the let
            // below runs only with a missing ID; the cast fails if the layout root is not a
            // ConstraintLayout.
            return ConstraintRootBinding(root as ConstraintLayout)
        }.let {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(it)}")
        }
    }
}
