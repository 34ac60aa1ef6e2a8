/*
 * Draws a sticky header over the top of a RecyclerView backed by a RecyclerAdapter, where items
 * whose layout id is in headerList count as headers. Each frame it finds the header at or above
 * the first visible child, inflates and binds it once, measures it by hand and draws it at the
 * top. When the next header touches its bottom edge, the sticky header is drawn shifted up so the
 * next one pushes it away.
 */
package common.support

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import helpers.getColorCompat
import helpers.inflateLayout
import sk.kimbinogreen.kimbino.R
import theming.resolveThemeColor

@Keep
open class HeaderItemDecoration(private val headerList: List<Int>,
                                recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val shadowRadius = 10f
    private val shadowColor =
            recyclerView.context.resolveThemeColor(R.attr.shadowColor, getColorCompat(R.color.colorPrimary,
                    recyclerView.context))
    /**
     * Reads the adapter's live backing list, so later changes are seen; construction throws if the
     * list has no adapter or an adapter of another type.
     */
    private val items: List<ListItem> = (recyclerView.adapter as RecyclerAdapter).itemList
    private var mStickyHeaderHeight: Int = 0
    private var currentHeaderView: View? = null
    private var currentHeaderIndex: Int? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChildPosition = parent.getChildAt(0)?.let {
            parent.getChildAdapterPosition(it)
        } ?: -1

        if (topChildPosition == -1) {
            return
        }

        getHeaderViewForItem(topChildPosition, parent)?.let { currentHeader ->
            fixLayoutSize(parent, currentHeader)
            // When the row touching the sticky header's bottom edge is itself a header, the sticky
            // header is pushed instead of drawn with its shadow.
            getChildInContact(parent, currentHeader.bottom)?.let { contactItem ->
                if (parent.getChildAdapterPosition(contactItem).isHeader()) {
                    moveHeader(c, currentHeader, contactItem)
                    return
                }
            }
            drawHeader(c, currentHeader)
        }
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = getHeaderPositionForItem(itemPosition)
        if (headerPosition == -1) {
            return null
        }
        // Inflating and binding happen only when the header position changes; scrolling within one
        // section reuses the cached view.
        if (this.currentHeaderIndex == null || headerPosition != this.currentHeaderIndex) {
            val item = items[headerPosition]
            val headerView = parent.inflateLayout(item.layoutId)
            this.currentHeaderView = headerView
            item.show(ViewHolder(headerView)) // Build once. Reused in constant time

            this.currentHeaderIndex = headerPosition
        }
        return this.currentHeaderView
    }

    /**
     * Walks back from the given position to 0 and returns the first header found, or -1 if none;
     * with headers at 0 and 5, position 3 gives 0 and position 7 gives 5.
     */
    private fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = -1
        for (i in itemPosition downTo -1 + 1) {
            if (i.isHeader()) {
                headerPosition = i
                break
            }
        }
        return headerPosition
    }

    /**
     * Returns the first child whose vertical span covers contactPoint, top inclusive and bottom
     * exclusive, or null if none does.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    // The item's view is in contact with imaginary item is displayed
                    childInContact = child
                    break
                }
            }
        }
        return childInContact
    }

    /**
     * The header view is never added to the RecyclerView, so it gets no layout pass of its own; it
     * is measured to the list's width less horizontal padding with unrestricted height, then laid
     * out at the origin.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // Specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // Specs for children (headers)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)
        mStickyHeaderHeight = view.measuredHeight

        view.layout(0, 0, view.measuredWidth, mStickyHeaderHeight)
    }

    private fun drawHeader(c: Canvas, header: View) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        c.save()
        c.translate(0f, 0f)
        // A rectangle 4 pixels shorter than the header is painted with the shadow layer, then the
        // header is drawn over it.
        c.drawRect(0f, 0f, header.width.toFloat(), header.height.toFloat() - 4, paint)
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        // Moves the header so its bottom meets the next header's top: with the next top at 30 and
        // a height of 48 it is drawn at y = -18.
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    private fun isHeader(itemPosition: Int): Boolean {
        return (items.getOrNull(itemPosition)?.layoutId ?: -1) in headerList
    }

    private fun Int.isHeader(): Boolean = isHeader(this)
}
