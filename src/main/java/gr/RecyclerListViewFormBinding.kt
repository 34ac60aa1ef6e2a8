/*
 * Shows a list of FormListItemVB items through one private RecyclerFormBindingAdapter, which stays
 * installed while show and clear replace its contents by submitting a new list. The view starts as
 * a linear list unless XML supplied a layout manager. setGridLayout can later swap in a grid that
 * sizes each item by its view type.
 */
package gr

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.atom.FormListItemVB
import core.model.UniqueId

@Keep
open class RecyclerListViewFormBinding @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {


    private val itemsAdapter = RecyclerFormBindingAdapter<UniqueId>()


    init {
        setHasFixedSize(true)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
        adapter = itemsAdapter
    }


    /**
     * Clearing submits an empty list instead of detaching the adapter, so a later show reuses the
     * same adapter.
     */
    open fun clear(){
        itemsAdapter.submitList(emptyList())
    }


    fun setGridLayout(gridSpan: Int, scrollable: Boolean = true, spanSizer: (viewType: Int) -> Int) {
        class ScrollableGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
            var scrollEnabled = false
            override fun canScrollVertically(): Boolean {
                // Vertical scrolling needs both the flag and the grid's own ability, so with
                // scrollable false the grid never scrolls vertically.
                return scrollEnabled && super.canScrollVertically()
            }
        }

        val gridLayoutManager = ScrollableGridLayoutManager(context, gridSpan)
        gridLayoutManager.scrollEnabled = scrollable

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The current adapter is cast when layout runs, so it must still be a
                // RecyclerFormBindingAdapter. For example, with gridSpan 2 and a spanSizer that
                // returns 2 for a header type, headers fill a whole row.
                return spanSizer((adapter as RecyclerFormBindingAdapter<*>).getItemViewType(position))
            }
        }
        layoutManager = gridLayoutManager
    }


    open fun show(items: List<FormListItemVB<out UniqueId>>) {
        itemsAdapter.submitList(items)
    }

}
