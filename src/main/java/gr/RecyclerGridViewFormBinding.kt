/*
 * A vertical grid RecyclerView with its own RecyclerFormBindingAdapter that defaults to two
 * columns. setGridLayout replaces the manager with one whose span count and vertical scrolling the
 * caller chooses. Each item's width is decided from its view type through SpanSizeAdapter.
 */
package gr

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.atom.FormListItemVB
import core.model.UniqueId

@Keep
open class RecyclerGridViewFormBinding @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val itemsAdapter = RecyclerFormBindingAdapter<UniqueId>()

    init {
        setHasFixedSize(true)
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, 2)
        }
        adapter = itemsAdapter
    }

    open fun clear() {
        itemsAdapter.submitList(emptyList())
    }

    fun setGridLayout(
        gridSpan: Int,
        scrollable: Boolean = true,
        spanSizer: (Int) -> Int
    ) {

        // Vertical scrolling happens only when scrollEnabled is true and the base grid manager
        // would scroll. scrollEnabled starts false and is set right after construction.
        class ScrollableGridLayoutManager(context: Context, gridSpan: Int) :
            GridLayoutManager(context, gridSpan) {
            var scrollEnabled = false
            override fun canScrollVertically(): Boolean {
                return scrollEnabled && super.canScrollVertically()
            }
        }
        layoutManager = ScrollableGridLayoutManager(context, gridSpan).also { layout ->
            layout.scrollEnabled = scrollable
            // spanSizer receives a view type, not a position. For example, with gridSpan 2,
            // returning 2 for a header type gives headers a full row and returning 1 for others
            // puts those two per row.
            layout.spanSizeLookup = SpanSizeAdapter(spanSizer, this)
        }
    }

    open fun show(items: List<FormListItemVB<out UniqueId>>) {
        itemsAdapter.submitList(items)
    }
}
