/*
 * Grid layout manager that allows vertical scrolling only while scrollable is true, and scrollable
 * starts false.
 */
package common.support

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class ScrollableGridLayoutManager(context: Context, gridSpanCount: Int) : GridLayoutManager(context, gridSpanCount) {

    var scrollable : Boolean = false
    override fun canScrollVertically(): Boolean {
        return scrollable && super.canScrollVertically()
    }
}
