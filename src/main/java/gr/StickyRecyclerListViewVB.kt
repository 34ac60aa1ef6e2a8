/*
 * Shows FormListItemVB items through a RecyclerFormBindingAdapter, starting with a linear layout
 * unless XML supplied a layout manager. setGridLayout replaces the layout manager with a grid that
 * takes each item's span from the caller's function applied to that item's view type. show hands a
 * new item list to the same adapter.
 */
package gr

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.atom.FormListItemVB
import core.model.UniqueId

@SuppressLint("BinaryOperationInTimber")
@Keep
open class StickyRecyclerListViewVB @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {



    /**
     * Internal visibility lets other code in the same module reach the adapter directly.
     */
    internal val itemsAdapter = RecyclerFormBindingAdapter<UniqueId>()



    init {
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
        adapter = itemsAdapter
    }

    fun setGridLayout(gridSpan: Int, scrollable: Boolean = true, spanSizer: (viewType: Int) -> Int) {
        class ScrollableGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
            var scrollEnabled = false
            override fun canScrollVertically(): Boolean {
                return scrollEnabled && super.canScrollVertically()
            }
        }

        val gridLayoutManager = ScrollableGridLayoutManager(context, gridSpan)
        gridLayoutManager.scrollEnabled = scrollable

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The view type is read from this field rather than the adapter property, so
                // sizing follows this view's own adapter. For example, with gridSpan 3 and a
                // spanSizer that returns 1 for a cell type, three cells share a row.
                return spanSizer(itemsAdapter.getItemViewType(position))
            }
        }
        layoutManager = gridLayoutManager
    }

    fun show(items: List<FormListItemVB<out UniqueId>>) {
        itemsAdapter.submitList(items)
    }

}
