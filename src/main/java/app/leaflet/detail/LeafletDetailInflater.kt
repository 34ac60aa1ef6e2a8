/*
 * Adapts LeafletDetailItemBinding.inflate to a three-argument function value, so it can be passed
 * wherever an inflater function is expected.
 */
package app.leaflet.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.LeafletDetailItemBinding

object LeafletDetailInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletDetailItemBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletDetailItemBinding =
        LeafletDetailItemBinding.inflate(inflater, parent, attachToParent)
}
