/*
 * RecyclerView backed by a RecyclerAdapter, with HeaderItemDecoration instances added on request.
 * show, showOnlyChanged and removeAndAdd pass items to the adapter's replaceItems, updateItems and
 * appendItems. setGridLayout swaps the default linear layout for a grid. In the layout editor it
 * fills itself from XML attributes.
 */
package common.support

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import helpers.ignoreAction
import listupdate.appendItems
import listupdate.replaceItems
import listupdate.updateItems
import resources.R

@SuppressLint("BinaryOperationInTimber")
@Keep
open class StickyRecyclerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Methods cast adapter to RecyclerAdapter, so replacing it with another adapter type makes
     * them throw.
     */
    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RecyclerAdapter()

        // Layout preview: sticky headers from attributes and placeholder items
        val editMode = {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyRecyclerListView, 0, 0)
            // attribute index 1: sticky header view type
            val stickyHeaders = typedArray.getResourceId(1, -1)
            if (stickyHeaders != -1) {
                initStickyHeaders(stickyHeaders)
            }
            // attribute index 0: placeholder item layout
            val itemRes = typedArray.getResourceId(0, -1)
            val adapter = adapter as RecyclerAdapter
            adapter.replaceItems((0..10).map {
                ListItem(itemRes, NoOpViewHolderAction, NoOpItemBinder, NoOpAction)
            })
            typedArray.recycle()
        }

        val ice = {
            ignoreAction(MissingHeadersWarning)
        }

        // Outside the editor only MissingHeadersWarning is passed to ignoreAction, so headers
        // exist only after initStickyHeaders is called.
        if (isInEditMode) editMode() else ice()
    }

    /**
     * Each call adds another HeaderItemDecoration over the given view types.
     */
    fun initStickyHeaders(vararg headerList: Int) = addItemDecoration(HeaderItemDecoration(headerList.toList(), this))

    fun removeAndAdd(items: List<ListItem>) {
        val adapter = (adapter as RecyclerAdapter)
        adapter.appendItems(items)
    }

    fun setGridLayout(gridSpan: Int, scrollable: Boolean = true, spanSizer: (viewType: Int)->Int ) {
        // The flag defaults to false but is set right after, so vertical scrolling needs both it
        // and the base check.
        val manager = object : GridLayoutManager(context, gridSpan) {
            var scrollable: Boolean = false

            override fun canScrollVertically(): Boolean {
                return scrollable && super.canScrollVertically()
            }
        }
        manager.scrollable =scrollable
        // Maps position to view type to span count; with gridSpan 2 and SingleSpanSize, two items
        // share a row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = adapter as RecyclerAdapter
                val viewType = adapter.getItemViewType(position)
                return spanSizer(viewType)
            }
        }
        layoutManager = manager
    }

    fun show(items: List<ListItem>) {
        val adapter = adapter as RecyclerAdapter
        adapter.replaceItems(items)
    }

    fun showOnlyChanged(items: List<ListItem>) {
        val adapter = adapter as RecyclerAdapter
        adapter.updateItems(items)
    }

    fun show(items: List<ListItem>, decorator: ItemDecoration) {
        // Removing first keeps repeated calls from stacking the decorator; an empty list is shown
        // without it.
        removeItemDecoration(decorator)
        if (items.isNotEmpty()) {
            addItemDecoration(decorator)
        }
        show(items)
    }

}
