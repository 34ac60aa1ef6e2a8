/*
 * Vertical RecyclerView that displays FormListItem lists through a private RecyclerFormAdapter.
 * show passes the list on unchanged for diffing against the current one, and clear submits an
 * empty list.
 */
package common.support

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.model.UniqueId

@Keep
open class RecyclerListViewForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
) {
    private val itemsAdapter = RecyclerFormAdapter<UniqueId>()

    init {
        // Fixed size tells RecyclerView that adapter content changes do not alter this view's own
        // size.
        this.setHasFixedSize(true)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
        adapter = itemsAdapter
    }

    fun clear() {
        itemsAdapter.submitList(emptyList())
    }

    fun show(items: List<FormListItem<out UniqueId>>) {
        val sorted = items
        itemsAdapter.submitList(sorted)
    }
}
