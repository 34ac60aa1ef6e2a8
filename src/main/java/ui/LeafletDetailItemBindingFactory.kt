/*
 * Inflates a LeafletDetailItemBinding by passing the inflater, optional parent and attach flag
 * straight to its inflate method.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup

import databinding.LeafletDetailItemBinding

object LeafletDetailItemBindingFactory : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletDetailItemBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletDetailItemBinding {
        return LeafletDetailItemBinding.inflate(inflater, parent, attachToParent)
    }
}
