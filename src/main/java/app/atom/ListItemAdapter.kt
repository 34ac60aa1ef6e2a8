/*
 * RecyclerView adapter whose rows come from the public items list. Each item supplies its own
 * inflater and bind callback.
 */
package app.atom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ListItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ListItemVB>()
    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Inflates with the first item of that view type, so items sharing an inflater lambda share
     * one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        items.first { it.viewType == viewType }.let {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ViewBinding =
                it.inflate(inflater, parent, false)
            BindingViewHolder(binding.root, binding)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).let {
            items[position].show(it.binding)
        }
    }
}
