package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchCardItemBinding
import sk.kimbinogreen.kimbino.R

/**
 * Inflates search_card_item without attaching it. It is added to parent only when attachToParent is
 * true, which then requires a non-null parent.
 */
class SearchCardItemInflater private constructor() :
    Function3<LayoutInflater, ViewGroup?, Boolean, SearchCardItemBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchCardItemBinding =
        inflater.inflate(R.layout.search_card_item, parent, false).let {
            if (attachToParent) parent!!.addView(it)
            SearchCardItemBinding.bind(it)
        }

    companion object {
        val INSTANCE = SearchCardItemInflater()
    }
}
