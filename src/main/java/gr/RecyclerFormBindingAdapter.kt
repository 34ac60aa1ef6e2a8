/*
 * A ListAdapter in which each FormListItemVB supplies its own view type, inflates its own
 * ViewBinding and binds itself into it. DiffUtil matches items by the uniqueId of their value and
 * compares their contents by summaryValue.
 */
package gr

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.atom.BindingViewHolder
import app.atom.FormListItemVB
import core.model.UniqueId

@Keep
open class RecyclerFormBindingAdapter<T : UniqueId> :
    ListAdapter<FormListItemVB<out T>, BindingViewHolder>(
        object : DiffUtil.ItemCallback<FormListItemVB<out T>>() {
            /**
             * If both values are null, the safe calls give null == null, so the items count as
             * having equal contents.
             */
            override fun areContentsTheSame(
                oldUser: FormListItemVB<out T>, newUser: FormListItemVB<out T>
            ): Boolean = oldUser.value?.summaryValue == newUser.value?.summaryValue

            /**
             * Items with matching ids are diffed as an update in place rather than as a removal
             * plus an insertion.
             */
            override fun areItemsTheSame(
                oldUser: FormListItemVB<out T>,
                newUser: FormListItemVB<out T>
            ): Boolean = oldUser.value?.uniqueId == newUser.value?.uniqueId
        }
    ) {

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        item.show(holder.binding)
    }

    // first throws NoSuchElementException if no item in currentList has this view type, so every
    // view type the adapter returns must belong to an item in the current list.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Inflates with the first item that has the requested view type.
        val item = currentList.first { it.viewType == viewType }
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView attaches the view itself.
        val binding: ViewBinding = item.inflate(inflater, parent, false)
        return BindingViewHolder(binding.root, binding)
    }
}
