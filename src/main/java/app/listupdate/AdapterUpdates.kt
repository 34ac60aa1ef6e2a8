/*
 * Applies new item lists to a RecyclerAdapter by changing its items list in place and then sending
 * matching change notifications. appendItems swaps the last row for a batch of new rows,
 * replaceItems resets everything, and diffItems chooses between a full reset and per-position
 * change events.
 */
package app.listupdate

import common.support.ListItem
import common.support.RecyclerAdapter
import timber.log.Timber

object AdapterUpdates {

    fun appendItems(adapter: RecyclerAdapter, items: List<ListItem>) {
        // The last row is treated as removable. With 5 rows, index 4 is removed and the new items
        // are inserted starting at 4. An empty list gives -1, so removeAt throws.
        val updateStart = adapter.items.size - 1
        adapter.items.removeAt(updateStart)
        adapter.items.addAll(items)
        adapter.notifyItemRemoved(updateStart)
        adapter.notifyItemRangeInserted(updateStart, items.size)
    }

    fun replaceItems(adapter: RecyclerAdapter, items: List<ListItem>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    fun diffItems(adapter: RecyclerAdapter, items: List<ListItem>) {
        when {
            // If either side is empty or the sizes differ, the whole list is reset, so only equal,
            // non-empty sizes reach the per-position path.
            items.isEmpty() && adapter.items.size == 0 -> {
                replaceItems(adapter, items)
            }
            items.isEmpty() || adapter.items.isEmpty() -> {
                replaceItems(adapter, items)
            }
            items.isNotEmpty() && adapter.items.isNotEmpty() && items.size != adapter.items.size -> {
                replaceItems(adapter, items)
            }
            else -> {
                try {
                    // Items are compared pair by pair with equals. For old [a,b,c] and new
                    // [a,x,c], only index 1 is kept.
                    val changedItemIndices: List<Int?> =
                        ((items zip adapter.items).mapIndexed { i, it ->
                            if (it.first == it.second) null else i
                        }.filterNotNull())

                    val positions = changedItemIndices.toMutableList()
                    if (items.size > adapter.items.size) {
                        for (position in adapter.items.size..items.size) {
                            positions.add(position)
                        }
                    }
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    positions.forEach {
                        if (it != null && it >= 0 && it < adapter.items.size) {
                            adapter.notifyItemChanged(it)
                        }
                    }
                }catch(exc: Exception){
                    // Any failure is logged and falls back to a full refresh.
                    Timber.e(exc)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
