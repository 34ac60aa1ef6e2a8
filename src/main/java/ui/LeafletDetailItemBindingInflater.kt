/*
 * Behaves the same as LeafletDetailItemBindingFactory: it forwards inflater, parent and attach
 * flag to LeafletDetailItemBinding.inflate.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup

import databinding.LeafletDetailItemBinding

object LeafletDetailItemBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletDetailItemBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): LeafletDetailItemBinding = LeafletDetailItemBinding.inflate(inflater, parent, attachToParent)
}
