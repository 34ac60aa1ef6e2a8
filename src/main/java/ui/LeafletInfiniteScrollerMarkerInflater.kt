/*
 * Factory function that inflates a LeafletInfiniteScrollerInvokeMarkerBinding, passing the
 * inflater, optional parent and attach flag straight to the binding's inflate method.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import sk.kimbinogreen.kimbino.databinding.LeafletInfiniteScrollerInvokeMarkerBinding

internal class LeafletInfiniteScrollerMarkerInflater() : (LayoutInflater, ViewGroup?, Boolean) -> LeafletInfiniteScrollerInvokeMarkerBinding {

    companion object {
        /**
         * A single stateless instance is enough, so callers can share it as the factory.
         */
        val instance = LeafletInfiniteScrollerMarkerInflater()
    }

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletInfiniteScrollerInvokeMarkerBinding {
        return LeafletInfiniteScrollerInvokeMarkerBinding.inflate(inflater, parent, attachToParent)
    }
}
