/*
 * Sets up a fixed-size vertical list with a placeholder ListItemAdapter and passes each
 * scroll-state change to setScrolling as a moving-or-idle flag.
 */
package gr

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.atom.ListItemAdapter

open class RecyclerListView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    val placeholderAdapter = ListItemAdapter()

    init {
        setHasFixedSize(true)
        // A layout manager already set from XML attributes is kept; only when none exists is a
        // vertical, non-reversed linear one created.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        }
        adapter = placeholderAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than SCROLL_STATE_IDLE, whether dragging or settling, counts as
                // scrolling.
                setScrolling(newState != SCROLL_STATE_IDLE)
            }
        })
    }

    fun setScrolling(scrolling: Boolean) {}

}
