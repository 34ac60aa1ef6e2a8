package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchItemOcrBinding
import sk.kimbinogreen.kimbino.R

/**
 * Inflates search_item_ocr without attaching it. It is added to parent only when attachToParent is
 * true, which then requires a non-null parent.
 */
class OcrSearchItemInflater private constructor() :
    Function3<LayoutInflater, ViewGroup?, Boolean, SearchItemOcrBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchItemOcrBinding =
        inflater.inflate(R.layout.search_item_ocr, parent, false).let {
            if (attachToParent) parent!!.addView(it)
            SearchItemOcrBinding.bind(it)
        }

    companion object {
        val INSTANCE = OcrSearchItemInflater()
    }
}
