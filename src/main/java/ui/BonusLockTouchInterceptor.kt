/*
 * Intercepts touch events on a RecyclerView while a page lock is on, so that only taps on one
 * locked page reach its children. Swipes, scrolls and multi-touch are taken over by the listener
 * instead. Once onInterceptTouchEvent returns true, RecyclerView sends the rest of the gesture to
 * onTouchEvent, which does nothing with it, so the list does not scroll. Both lambdas are read on
 * every event, so a change to the lock takes effect on the next touch.
 */
package ui

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

internal class BonusLockTouchInterceptor(
    context: Context,
    private val lockEnabled: () -> Boolean,
    private val lockedPosition: () -> Int?
) : RecyclerView.OnItemTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!lockEnabled()) return false
        // While the lock is on but no page position is known, every event is intercepted.
        val locked = lockedPosition() ?: return true

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // A down that lands outside any child is consumed.
                val child = rv.findChildViewUnder(e.x, e.y) ?: return true
                // A down on the locked page returns false, so its child gets the tap.
                val pos = rv.getChildAdapterPosition(child)
                // keep touches on the locked bonus page interactive
                return pos != locked
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // The squared distance is compared with the squared slop. For example, with a slop
                // of 8 px, a move of (6, 6) gives 72 > 64 and counts as a scroll.
                val isScroll = dx * dx + dy * dy > touchSlop * touchSlop
                // allow small movements (taps), block larger swipes/scrolls
                return isScroll
            }

            // A second finger is always intercepted, which blocks pinch gestures.
            MotionEvent.ACTION_POINTER_DOWN -> return true
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
