/*
 * A RecyclerView adapter driven by a list of ListItems: each item's layout id serves as both its
 * view type and the layout to inflate, and its callbacks bind and attach the row, with errors
 * logged rather than thrown.
 */
package common.support

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import attach.ViewAttachInfo
import com.google.android.material.card.MaterialCardView
import app.ui.helpers.inflateLayout

@Keep
open class RecyclerAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * The mutable backing list; changes through it send no notify calls.
     */
    val items = arrayListOf<ListItem>()

    val itemList: List<ListItem>
        get() = items

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items.getOrNull(position)?.layoutId ?: -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position != -1) {
            try {
                items[position].show(holder)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = try {
        parent.inflateLayout(viewType).let {
            ViewHolder(it)
        }
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        // Any inflation failure yields an empty MaterialCardView, so the list still gets a holder.
        ViewHolder(MaterialCardView(parent.context))
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        try {
            // A holder attached without an adapter position has adapterPosition -1; the index
            // error that follows is caught and logged like any callback failure.
            items[holder.adapterPosition].attached(holder, ViewAttachInfo(holder.itemView))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
