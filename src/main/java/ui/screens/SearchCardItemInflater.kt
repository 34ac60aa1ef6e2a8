package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchCardItemBinding
import sk.kimbinogreen.kimbino.R

/**
 * Inflates search_card_item without attaching it. It is added to p2 only when p3 is true, which
 * then requires a non-null p2.
 */
class SearchCardItemInflater private constructor() :
    Function3<LayoutInflater, ViewGroup?, Boolean, SearchCardItemBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SearchCardItemBinding =
        p1.inflate(R.layout.search_card_item, p2, false).let {
            if (p3) p2!!.addView(it)
            SearchCardItemBinding.bind(it)
        }

    companion object {
        val INSTANCE = SearchCardItemInflater()
    }
}
