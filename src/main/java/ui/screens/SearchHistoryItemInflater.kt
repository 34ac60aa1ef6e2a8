package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchHistoryItemBinding

object SearchHistoryItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> SearchHistoryItemBinding {

    /**
     * Delegates to the generated binding, which also attaches to parent when attachToParent is true.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchHistoryItemBinding {
        return SearchHistoryItemBinding.inflate(inflater, parent, attachToParent)
    }
}
