/*
 * Vertical, non-reversed snapping linear layout manager that sizes its extra layout space from the
 * display height, read through the context of the given frame layout.
 */
package ui

import android.content.Context
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.activity.getDisplaySize
import common.support.SnappingLinearLayoutManager

internal class LeafletDetailLayoutManager(
    private val layout: FrameLayout,
    context: Context
) : SnappingLinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    // Lays out one and a half screen heights beyond the visible area.
    @Deprecated("Deprecated in Java")
    public override fun getExtraLayoutSpace(state: androidx.recyclerview.widget.RecyclerView.State): Int {
        // For a display 2000 pixels tall this returns 3000, truncated toward zero by toInt.
        return (layout.context.getDisplaySize().height * 1.5).toInt()
    }
}
