/*
 * A plain RecyclerView holder that keeps its item view public as containerView.
 */
package common.support

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

@Keep
class FormViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView)
