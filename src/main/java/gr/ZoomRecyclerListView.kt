/*
 * Sets up a zoomable vertical list backed by a RecyclerFormBindingAdapter. It keeps a flag that
 * stays true while the list is dragged or settling. scrollToTopIndexed moves a chosen matching
 * item to the top edge.
 */
package gr

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.atom.FormListItemVB
import core.model.UniqueId
import ui.customviews.lists.zoomable.ZoomRecyclerView

open class ZoomRecyclerListView(context: Context, attrs: AttributeSet) : ZoomRecyclerView(context, attrs) {

    val itemsAdapter = RecyclerFormBindingAdapter<UniqueId>()
    private var scrolling = false

    init {
        setHasFixedSize(true)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        }
        adapter = itemsAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                setScrolling(newState != SCROLL_STATE_IDLE)
            }
        })
    }

    // Scrolls so that the index-th item matching the predicate is at the top.
    fun scrollToTopIndexed(index: Int, predicate: (item: FormListItemVB<out UniqueId>) -> Boolean) {
        // Each match keeps its position in the full list, because the scroll target is that
        // position, not the index among matches. For example, matches at positions 2, 5 and 9 with
        // index 1 scroll to position 5.
        val itemsMappedAdapter = (adapter as? RecyclerFormBindingAdapter<*>)
            ?.currentList
            ?.withIndex()
            ?.map { Pair(it.index, it.value) }
            ?.filter { predicate(it.second) }

        // A negative index, an index past the last match, or an adapter of another type leaves the
        // scroll position unchanged.
        if (itemsMappedAdapter != null && itemsMappedAdapter.size > index) {
            (layoutManager as LinearLayoutManager?)
                ?.scrollToPositionWithOffset(itemsMappedAdapter[index].first, 0)
        }
    }

    fun isScrolling(): Boolean = scrolling

    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
    }

}
