/*
 * A grid layout manager whose vertical scrolling is always switched off.
 */
package gr

import androidx.recyclerview.widget.GridLayoutManager

class ZoomRecyclerListViewNoScrollGridLayoutManager : GridLayoutManager {
    override fun canScrollVertically(): Boolean {
        return false
    }

    protected constructor() : super(null, 0) {
    }
}
