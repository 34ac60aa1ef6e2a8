/*
 * Span-size lookup that asks the grid view's adapter for each position's view type and maps it
 * through spanSizer. The adapter must be a RecyclerAdapter.
 */
package common.support

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeByItemType(
    private val spanSizer: (Int) -> Int,
    private val view: RecyclerGridView
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = view.adapter as RecyclerAdapter
        val itemViewType = adapter.getItemViewType(position)
        return spanSizer(itemViewType)
    }
}
