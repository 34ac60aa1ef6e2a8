/*
 * RecyclerView that shows FormListItem lists through its own RecyclerFormAdapter and defaults to a
 * two-column grid. show submits a new list for diffing, and clear submits an empty one.
 */
package common.support

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.model.UniqueId

@Keep
class RecyclerGridViewForm @JvmOverloads constructor(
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
        this.setHasFixedSize(true)
        // A layout manager the superclass constructor already set, for example from XML
        // attributes, is kept.
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, 2)
        }
        adapter = itemsAdapter
    }

    fun clear() {
        itemsAdapter.submitList(emptyList())
    }

    fun show(items: List<FormListItem<out UniqueId>>) {
        itemsAdapter.submitList(items)
    }
}
