/*
 * Displays a list of form items, each of which builds and fills its own view binding. The item's
 * view type decides which item inflates a new holder, and the item at each position binds it,
 * while DiffUtil matches rows by their value's uniqueId.
 */
package common2.extensions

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

@Suppress("NotifyDataSetChanged")
@Keep
open class RecyclerFormBindingAdapter<T : UniqueId> : ListAdapter<FormListItemVB<out T>, BindingViewHolder>(object : DiffUtil.ItemCallback<FormListItemVB<out T>>() {
    /**
     * Rows whose value is null on both sides count as unchanged.
     */
    override fun areContentsTheSame(oldUser: FormListItemVB<out T>, newUser: FormListItemVB<out T>) =
        oldUser.value?.summaryValue == newUser.value?.summaryValue

    override fun areItemsTheSame(oldUser: FormListItemVB<out T>, newUser: FormListItemVB<out T>) =
        oldUser.value?.uniqueId == newUser.value?.uniqueId
}) {
    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        getItem(position).show(holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Throws if no current item has this view type; the first match inflates holders for every
        // row of that type.
        currentList.first {
            it.viewType == viewType
        }.let {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ViewBinding = it.inflate(inflater, parent, false)
            return BindingViewHolder(binding.root, binding)
        }
    }
}
