/*
 * Grid view that installs a ScrollableGridLayoutManager whose span sizes come from a callback
 * keyed by item view type. At construction it reads the span count from styled attributes, but
 * only when a styleable array is found.
 */
package common.support

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import app.activity.ViewUtils

@Keep
class RecyclerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRecyclerListView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        // the grid span count is read from the view's styled attributes (default 2)
        val styleable = ViewUtils.findStyleableArray(this, this)
        if (styleable != null) {
            val array = this.context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
            // During construction every view type spans one column, so a span count of 2 gives two
            // items per row.
            val span: (Int) -> Unit = { spanCount -> setGridLayout(spanCount) { 1 } }
            span(array.getInt(0, 2))
            array.recycle()
        }
    }

    fun setGridLayout(gridSpan: Int, scrollable: Boolean = true, spanSizer: (Int) -> Int) {
        val lp = ScrollableGridLayoutManager(context, gridSpan)
        lp.scrollable = scrollable
        val spanSize = SpanSizeByItemType(spanSizer, this)
        lp.spanSizeLookup = spanSize

        layoutManager = lp
    }

}
