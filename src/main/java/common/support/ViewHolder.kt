/*
 * Base RecyclerView holder that also exposes its root view as containerView.
 */
package common.support

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

@Keep
open class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
