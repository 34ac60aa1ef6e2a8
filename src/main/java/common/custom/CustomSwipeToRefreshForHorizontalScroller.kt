package common.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Swipe refresh wrapper filtrujúci horizontálne skroly pre lepší event handling.
 */
@Keep
@StabilityInferred(parameters = 0)
class CustomSwipeToRefreshForHorizontalScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {

    private var mTouchSlop: Int = 0
    private var mPrevX: Float = 0f

    /**
     * Nastaví [mTouchSlop] pre rozlišovanie scroll vs swipe správania.
     */
    init {
        // This is 1.3 times the system slop, with the fraction truncated. Example: 8 px gives 10.
        mTouchSlop = (ViewConfiguration.get(context).scaledTouchSlop * 1.3).toInt()
    }

    @SuppressLint("Recycle")
    /**
     * Neintercepne dotyk, ak horizontálny posun presiahne [mTouchSlop].
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val newEvent = MotionEvent.obtain(event)
                newEvent.recycle()
                // The start X is kept so that each MOVE compares its total horizontal travel from
                // the press point.
                mPrevX = newEvent.x
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(event.x - mPrevX)
                if (dx > mTouchSlop) {
                    // Once horizontal travel passes the slop, the refresh layout stops claiming
                    // the gesture for this event.
                    return false // do not intercept and let the child handle this event
                }
            }
            else -> {}
        }
        return super.onInterceptTouchEvent(event)
    }
}
