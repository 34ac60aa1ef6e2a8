package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchHistoryItemBinding

object SearchHistoryItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> SearchHistoryItemBinding {

    /**
     * Delegates to the generated binding, which also attaches to p2 when p3 is true.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SearchHistoryItemBinding {
        return SearchHistoryItemBinding.inflate(p1, p2, p3)
    }
}
