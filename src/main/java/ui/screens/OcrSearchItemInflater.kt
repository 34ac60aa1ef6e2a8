package ui.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.SearchItemOcrBinding
import sk.kimbinogreen.kimbino.R

/**
 * Inflates search_item_ocr without attaching it. It is added to p2 only when p3 is true, which
 * then requires a non-null p2.
 */
class OcrSearchItemInflater private constructor() :
    Function3<LayoutInflater, ViewGroup?, Boolean, SearchItemOcrBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SearchItemOcrBinding =
        p1.inflate(R.layout.search_item_ocr, p2, false).let {
            if (p3) p2!!.addView(it)
            SearchItemOcrBinding.bind(it)
        }

    companion object {
        val INSTANCE = OcrSearchItemInflater()
    }
}
