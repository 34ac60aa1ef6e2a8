/*
 * Linear layout manager that sends every smooth-scroll request to its own scroller. The override
 * is final, so subclasses cannot replace this behaviour.
 */
package common.support

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listupdate.SnapToStartScroller

/*
 Linear layout manager whose smooth scrolling is done by a SnapToStartScroller.
 */
open class SnappingLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    final override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller = SnapToStartScroller(recyclerView)
        linearSmoothScroller.targetPosition = position
        // Handing the scroller to startSmoothScroll starts the animation toward targetPosition.
        startSmoothScroll(linearSmoothScroller)
    }

}
