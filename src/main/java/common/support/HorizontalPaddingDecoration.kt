/*
 * Adds an 8 dp gap to the right of every item, the last one included, and no offset on any other
 * side.
 */
package common.support

import android.graphics.Rect
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import helpers.dpToPx

@Keep
class HorizontalPaddingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = dpToPx(8, view)
        outRect.set(0, 0, margin, 0)
    }
}
