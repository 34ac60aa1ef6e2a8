/*
 * Inflates the interactive-high leaflet layout and wraps it in a binding whose root and single
 * child are the same ComposeView.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import databinding.LeafletInteractiveHighComposableBinding
import sk.kimbinogreen.kimbino.R

object InteractiveHighInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletInteractiveHighComposableBinding> {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): LeafletInteractiveHighComposableBinding {
        // Inflates without attaching so that attaching can be done separately below. Requesting
        // attach with a null group throws on the !! instead.
        val view = inflater.inflate(R.layout.leaflet_interactive_high_composable, group, false)
        if (attachToParent) group!!.addView(view)
        if (view == null) throw NullPointerException("rootView")
        // The root is cast to ComposeView, so this throws ClassCastException if the layout's root
        // is any other view type.
        return LeafletInteractiveHighComposableBinding(view as ComposeView, view)
    }
}
