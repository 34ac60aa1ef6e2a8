/*
 * Inflater function with the LayoutInflater, parent and attach-flag signature that builds a
 * LeafletDetailItemBinding, shared through its companion instance.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.LeafletDetailItemBinding

internal class LeafletDetailItemInflater() : (LayoutInflater, ViewGroup?, Boolean) -> LeafletDetailItemBinding {

    companion object {
        val instance = LeafletDetailItemInflater()
    }

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletDetailItemBinding {

        return LeafletDetailItemBinding.inflate(inflater, parent, attachToParent)
    }
}
