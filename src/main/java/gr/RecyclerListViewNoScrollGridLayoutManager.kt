/*
 * A grid layout manager that always refuses vertical scrolling.
 */
package gr

import androidx.recyclerview.widget.GridLayoutManager

class RecyclerListViewNoScrollGridLayoutManager : GridLayoutManager {
    override fun canScrollVertically(): Boolean {
        return false
    }
    protected constructor():super(null, 0){
    }
}
