package ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * While a bonus page holds the list, dims every other visible page, leaving [allowedOffset] pixels
 * next to the held page undimmed.
 */
internal class BonusLockItemDecoration(
    private val lockedPosition: () -> Int?,
    private val allowedOffset: () -> Int?
) : RecyclerView.ItemDecoration() {

    private val scrim = Paint().apply { color = Color.argb(153, 0, 0, 0) }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val locked = lockedPosition() ?: return
        val offset = allowedOffset() ?: 0
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == locked) continue
            // Pages above the held one keep their bottom edge clear, pages below their top edge.
            val top = if (position > locked) child.top + offset else child.top
            val bottom = if (position < locked) child.bottom - offset else child.bottom
            if (bottom > top) {
                canvas.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), bottom.toFloat(), scrim)
            }
        }
    }
}
