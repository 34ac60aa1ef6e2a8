/*
 * Linear layout manager that runs a replaceable callback after each layout pass, so callers can
 * restore state once children are laid out. The callback defaults to a no-op.
 */
package common.support

import android.content.Context
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Keep
class RestoreLinearLayoutManager constructor(
    context: Context,
    orientation: Int = VERTICAL,
    reverse: Boolean = false
) : LinearLayoutManager(
    context,
    orientation,
    reverse
) {
    var onRestoreState: () -> Unit = EmptyRestoreAction

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Runs after every layout pass, not just the first.
        onRestoreState()
    }

    fun setOnRestoreStateListener(onRestoreStateListener: () -> Unit) {
        onRestoreState = onRestoreStateListener
    }
}
