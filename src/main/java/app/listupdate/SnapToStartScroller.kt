/*
 * A smooth scroller that lines up the target item's top edge with the list's top edge. The scroll
 * direction comes from the LinearLayoutManager. A missing manager yields null, and a non-linear
 * manager makes the cast throw.
 */
package app.listupdate

import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SnapToStartScroller(val recycler: RecyclerView) : LinearSmoothScroller(recycler.context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        (recycler.layoutManager as LinearLayoutManager?)
            ?.computeScrollVectorForPosition(targetPosition)
}
