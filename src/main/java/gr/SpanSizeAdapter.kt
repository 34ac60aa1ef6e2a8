/*
 * Turns a grid position into a span width by looking up that item's view type in the view's
 * adapter and passing it to spanSizer.
 */
package gr

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeAdapter(
    private val spanSizer: (Int) -> Int,
    private val binding: RecyclerGridViewFormBinding
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The cast requires the view's adapter to still be a RecyclerFormBindingAdapter; any other
        // adapter throws ClassCastException.
        val adapter = binding.adapter as RecyclerFormBindingAdapter<*>
        val itemViewType = adapter.getItemViewType(position)
        return spanSizer(itemViewType)
    }
}
