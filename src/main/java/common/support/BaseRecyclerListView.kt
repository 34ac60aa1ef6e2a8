/*
 * A zoomable RecyclerView that owns a RecyclerAdapter from construction and routes each update
 * through AdapterUpdates, either replacing, appending or diffing the items.
 */
package common.support

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.Keep
import app.listupdate.AdapterUpdates
import ui.customviews.lists.zoomable.ZoomRecyclerView

@Keep
open class BaseRecyclerListView @JvmOverloads constructor(context: Context,
                                attrs: AttributeSet? = null,
                                defStyleAttr: Int = 0) : ZoomRecyclerView(context, attrs, defStyleAttr) {
    private var state: Parcelable? = null

    init {
        // Every update method below expects this adapter type; show(items) quietly does nothing if
        // it was replaced, while the others throw on their hard cast.
        adapter = RecyclerAdapter()
    }

    open fun show(items: List<ListItem>) {
        (adapter as? RecyclerAdapter)?.let {
            AdapterUpdates.replaceItems(it, items)
        }
    }

    open fun removeAndAdd(items: List<ListItem>) {
        (adapter as RecyclerAdapter).let {
            AdapterUpdates.appendItems(it, items)
        }
    }

    fun restoreScroll() {
        state?.let {
            state = null
        }
    }

    /**
     * The decoration is removed first so repeated calls never stack it, and it is added back only
     * when there are items to decorate.
     */
    open fun show(items: List<ListItem>, decorator: ItemDecoration) {
        removeItemDecoration(decorator)
        if (items.isNotEmpty()) {
            addItemDecoration(decorator)
        }
        (adapter as RecyclerAdapter).let {
            AdapterUpdates.replaceItems(it, items)
        }
    }

    open fun showOnlyChanged(items: List<ListItem>) {
        (adapter as RecyclerAdapter).let {
            AdapterUpdates.diffItems(it, items)
        }
        restoreScroll()
    }

    /**
     * With five items this scrolls to position 4; an empty or missing adapter leaves the scroll
     * unchanged.
     */
    fun scrollBottom() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) scrollToPosition(count - 1)
    }

}
