/*
 * Vertical list view on a LinearLayoutManager that tracks whether it is scrolling and can scroll a
 * chosen item to the top. The item lookups cast the adapter to RecyclerAdapter and read its items,
 * so that adapter type must be set. Layout exceptions are logged, never rethrown.
 */
package common.support

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

@Keep
open class RecyclerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRecyclerListView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        this.layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both dragging and settling count as scrolling.
                isScrolling = newState != SCROLL_STATE_IDLE
            }
        })
    }

    var isScrolling: Boolean = false

    /**
     * Throws if the adapter is not a RecyclerAdapter or the index falls outside its items.
     */
    fun getItem(index: Int): ListItem {
        val theAdapter = this.adapter as RecyclerAdapter
        val items = theAdapter.items
        return items[index]
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // an index out of bounds during layout triggers a full adapter refresh
        try {
            super.onLayout(changed, left, top, right, bottom)
        } catch (e: Exception) {
            Timber.e(e)
            try {
                if (e is IndexOutOfBoundsException) {
                    this.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Only the first item the comparator accepts is scrolled to, and nothing happens when none
     * matches.
     */
    fun scrollToTop(comparator: (ListItem) -> Boolean) {
        val theAdapter = this.adapter as RecyclerAdapter
        val items = theAdapter.items
        items.forEachIndexed { index, item ->
            val equal = comparator(item)
            if (equal) {
                scrollToTop(index)
                return
            }
        }
    }

    /**
     * index counts matches, not adapter positions: with matches at positions 3, 7 and 9, index 1
     * scrolls to 7 and index 3 does nothing.
     */
    fun scrollToTopIndexed(index: Int, comparator: (ListItem) -> Boolean) {
        val theAdapter = this.adapter as RecyclerAdapter
        val items = theAdapter.items.mapIndexed { i, item -> Pair(i, item) }
        val matches = items.filter { item -> comparator(item.second) }
        if (matches.size > index) {
            val match = matches[index]
            scrollToTop(match.first)
        }
    }

    fun scrollToTop(index: Int) {
        // With no layout manager set nothing happens; offset 0 puts the item at the top edge.
        val lm = this.layoutManager as LinearLayoutManager?
        lm?.scrollToPositionWithOffset(index, 0)
    }
}
