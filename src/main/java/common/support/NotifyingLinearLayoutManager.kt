/*
 * A LinearLayoutManager built with no context that overrides the hook RecyclerView calls when a
 * layout pass completes.
 */
package common.support

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NotifyingLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        throw NullPointerException()
    }
}
