/*
 * A horizontal RecyclerView that owns its own RecyclerFormBindingAdapter. Callers only hand it
 * item lists through show or clear, and the adapter diffs those lists and inflates and binds each
 * row.
 */
package gr

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.atom.FormListItemVB
import common.support.RestoreLinearLayoutManager
import core.model.UniqueId

@Keep
open class HorizontalRecyclerListViewFormBinding @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val itemsAdapter = RecyclerFormBindingAdapter<UniqueId>()

    init {
        setHasFixedSize(true)
        // Passing null removes any fling listener, so flings fall back to the default scrolling
        // behaviour with no snapping.
        setOnFlingListener(null)
        // A layout manager already set by the superclass constructor is kept; the horizontal
        // default is installed only when there is none.
        if (layoutManager == null) {
            layoutManager =
                RestoreLinearLayoutManager(context, RecyclerView.HORIZONTAL)
        }
        adapter = itemsAdapter
    }

    /**
     * Clears data
     */
    fun clear() {
        itemsAdapter.submitList(emptyList())
    }

    /**
     * Submits [items] to the adapter
     */
    fun show(items: List<FormListItemVB<out UniqueId>>) {
        itemsAdapter.submitList(items)
    }
}
