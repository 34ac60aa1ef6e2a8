/*
 * Scroll listener that finds which leaflet page is mostly on screen and stores its index on the
 * hosting LeafletDetailActivity. On each scroll it compares the visible fractions of the first
 * visible item and the one after it, and keeps the larger. It turns that position into a page
 * index by subtracting LeafletUtils.countNotMatching(items, position). When the result differs and
 * is below threshold, onPageChange receives the old index, the new index and whether the list is
 * scrolling, and then currentPageIndex is updated.
 */
package ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.findActivity
import databinding.TallerioScreenBinding

class PageIndexScrollListener(private val binding: TallerioScreenBinding,
                              private val items: ArrayList<*>?,
                              private val threshold: Int,
                              private val onPageChange: (currentPageIndex: Int, newPosition: Int, scrolling: Boolean) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = binding.leafletList.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val view1 = binding.leafletList.findViewHolderForLayoutPosition(firstVisibleItem)?.itemView
            val view2 = binding.leafletList.findViewHolderForLayoutPosition(firstVisibleItem + 1)?.itemView

            var visibleFraction1 = 0.0
            if (view1 != null) visibleFraction1 = LeafletUtils.visibleFraction(binding.leafletList, view1)
            var visibleFraction2 = 0.0
            if (view2 != null) visibleFraction2 = LeafletUtils.visibleFraction(binding.leafletList, view2)

            val newPosition: Int
            // A missing view counts as 0.0, and ties pick the later item: fractions 0.5 and 0.5
            // give firstVisibleItem + 1.
            if (visibleFraction1 > visibleFraction2) {
                newPosition = firstVisibleItem
            } else {
                newPosition = firstVisibleItem + 1
            }

            val oldIndex = (binding.root.findActivity() as LeafletDetailActivity).currentPageIndex.current() as Int?
            if (oldIndex == null || newPosition != oldIndex) {
                if (newPosition - LeafletUtils.countNotMatching(items, newPosition) < threshold) {
                    if (oldIndex != null) onPageChange(oldIndex, newPosition - LeafletUtils.countNotMatching(items, newPosition), binding.leafletList.isScrolling())
                    (binding.root.findActivity() as LeafletDetailActivity).currentPageIndex
                            .set(newPosition - LeafletUtils.countNotMatching(items, newPosition))
                }
            }
        }
    }
}
