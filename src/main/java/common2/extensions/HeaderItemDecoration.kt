package common2.extensions

import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.atom.BindingViewHolder
import app.atom.FormListItemVB
import helpers.getColorCompat
import core.model.UniqueId
import sk.kimbinogreen.kimbino.R
import app.activity.resolveThemeColor

@Suppress("unused")
@Keep
open class HeaderItemDecoration<T : UniqueId>(private val headerList: List<FormListItemVB<T>>, private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * The adapter must already be set and be a RecyclerFormBindingAdapter when the items are
     * read, because a null result cannot be cast to a non-null List.
     */
    private val items: List<FormListItemVB<out T>>
        get() = (recyclerView.adapter as? RecyclerFormBindingAdapter<*>)?.currentList as List<FormListItemVB<out T>>
    private var mStickyHeaderHeight = 0
    private var currentHeaderView: View? = null
    /**
     * Records the position the cached header view was inflated for, so a header is inflated and
     * bound only when the top section changes.
     */
    private var currentHeaderIndex: Int? = null

    // Style for shadow of header view:
    private val shadowColor: Int
    private val shadowRadius: Float

    init {
        shadowRadius = 10f
        shadowColor = resolveThemeColor(recyclerView.context, R.attr.shadowColor, getColorCompat(R.color.colorPrimary, recyclerView.context))
    }

    /**
     * Drawing in onDrawOver puts the header above the rows, so it covers whatever row is currently
     * at the top.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Start getting header view on every recycler's onDraw event
        // Hold previous view and check if index for inflating is the same
        val topChild = parent.getChildAt(0) // get first top child
        val topChildPosition = topChild?.let {
            parent.getChildAdapterPosition(it)
        } ?: RecyclerView.NO_POSITION

        // getChildAdapterPosition above could return NO_POSITION,
        // which is not valid for 'getHeaderViewForItem'
        if (topChildPosition == RecyclerView.NO_POSITION) return
        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return

        // The detached header has no layout yet, so measure and lay it out
        fixLayoutSize(parent, headerView)

        // Check top y coordinate in parent to see, whether next header listItem wouldn't overlap current one
        val childInContact = getChildInContact(parent, headerView.bottom)
        // A header row overlapping the current header's bottom edge pushes the sticky header up
        // instead of letting the two overlap.
        if (childInContact != null && isHeader(parent.getChildAdapterPosition(childInContact))) {
            // Next header has reached to the current one - we should draw only the needed part
            moveHeader(c, headerView, childInContact)
            return
        }
        drawHeader(c, headerView)
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Specs for header
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets the header take its content height, while the width is fixed
        // to the parent's width.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Specs for children with the parent's padding
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)

        view.measure(childWidthSpec, childHeightSpec)

        // Apply the size information to children.
        view.layout(
            0, 0,

            view.measuredWidth,
            mStickyHeaderHeight.run {
                this@HeaderItemDecoration.mStickyHeaderHeight = view.measuredHeight
                view.measuredHeight
            }
        )
    }

    /**
     * Get header view for listItem at passed index.
     *
     * @param itemPosition  index to obtain header at.
     * @param parent parent.
     * @return header view for listItem at given index, or null, if no such view exists.
     */
    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val headerPosition = getHeaderPositionForItem(itemPosition)

        // If header position is still the same for current listItem, it means the header
        // is already initiated and not need of inflating and binding it again
        if (headerPosition == RecyclerView.NO_POSITION) return null
        // Returns the cached view without inflating or binding again.
        if (currentHeaderIndex != null && headerPosition == currentHeaderIndex) return currentHeaderView

        // Need of header inflating
        return items[headerPosition].inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                currentHeaderView = root
                currentHeaderView?.let {
                    // The new header is bound with the same item data that the row at
                    // headerPosition shows.
                    items[headerPosition].show(BindingViewHolder(root, this).binding)
                }
                currentHeaderIndex = headerPosition
            }.root
    }

    /**
     * Searches for first header position, starting from given position and going backwards to 0.
     *
     * @param itemPosition position to start searching.
     * @return valid header, or [RecyclerView.NO_POSITION].
     */
    private fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = RecyclerView.NO_POSITION
        var currentPosition = itemPosition
        // The start position is checked first, so a header at the top is its own header. With
        // headers at 0 and 5, item 7 gives 5, item 3 gives 0, and a list with no header gives
        // NO_POSITION.
        do {
            if (this.isHeader(currentPosition)) {
                headerPosition = currentPosition
                break
            }
            currentPosition -= 1
        } while (currentPosition >= 0)
        return headerPosition
    }

    private fun isHeader(itemPosition: Int): Boolean {
        // A position outside the list becomes view type -1, which counts as a header only if some
        // header in headerList uses -1.
        val currentViewType = try {
            items[itemPosition].viewType
        } catch (e: Exception) {
            -1
        }
        // Headers are recognised by view type, not by identity, so every row of a header type
        // counts as a header.
        return headerList.firstOrNull {
            it.viewType == currentViewType
        } != null
    }

    private fun drawHeader(c: Canvas, header: View) {
        // Shadow
        Paint(Paint.ANTI_ALIAS_FLAG).run {
            // Style for shadow of header item view:
            setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
            c.save()
            c.translate(0f, 0f)   // (position @left, @top)
            // The shadow rectangle is drawn first so the header covers it. It stops 4 px above the
            // header's bottom.
            c.drawRect(0f, 0f, header.width.toFloat(), header.height.toFloat() - 4, this) // (x0, y0, _.w, _.h)
        }
        header.draw(c)
        c.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child is in contact when top <= contactPoint < bottom. For example, with
            // contactPoint 48, a child spanning 30..90 matches.
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                childInContact = child
                break
            }
        }
        return childInContact
    }

    /**
     * Draws the current header shifted up so that the next header pushes it out.
     *
     * @param c             canvas to draw to.
     * @param currentHeader current header view.
     * @param nextHeader    next header view in contact with the current one.
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.run {
            save()
            // The header is shifted so its bottom meets the next header's top. With height 48 and
            // next top 30, it moves up 18 px and 30 px stay visible.
            translate(0f, (nextHeader.top - currentHeader.height).toFloat())
            currentHeader.draw(this)
            restore()
        }
    }
}
