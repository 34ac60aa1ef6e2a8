/*
 * Adapter for FormListItem entries that diffs them by the wrapped value's uniqueId and
 * summaryValue. Each item's layoutId serves as its view type, so onCreateViewHolder inflates that
 * layout and onBindViewHolder lets the item fill the inflated view.
 */
package common.support

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateLayout
import core.model.UniqueId

@Keep
open class RecyclerFormAdapter<T : UniqueId>() :

    ListAdapter<FormListItem<out T>, FormViewHolder>(
        object : DiffUtil.ItemCallback<FormListItem<out T>>() {
            /**
             * Two items whose values are both null count as the same item, because null equals
             * null.
             */
            override fun areItemsTheSame(
                oldUser: FormListItem<out T>,
                newUser: FormListItem<out T>
            ) = oldUser.value?.uniqueId == newUser.value?.uniqueId

            override fun areContentsTheSame(
                oldUser: FormListItem<out T>,
                newUser: FormListItem<out T>
            ) = oldUser.value?.summaryValue == newUser.value?.summaryValue
        }
    ) {

    // The returned layout resource id reaches onCreateViewHolder as viewType, which inflates it
    // directly.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.layoutId
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            val item = getItem(position)
            item.show(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        val v = parent.inflateLayout(viewType)
        return FormViewHolder(v)
    }
}
