/*
 * Wraps LeafletDetailItemBinding.inflate as a function object, so that inflation can be passed
 * around. Its arguments are the inflater, an optional parent and the attach-to-parent flag.
 */
package ui.leafletdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.LeafletDetailItemBinding

class LeafletDetailItemBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletDetailItemBinding> {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean) = LeafletDetailItemBinding.inflate(inflater, group, booleanValue)
}
