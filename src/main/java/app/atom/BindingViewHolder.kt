/*
 * RecyclerView holder that keeps a view binding beside its item view.
 */
package app.atom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    view: View,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(view)
