/*
 * A FrameLayout that blocks touch input.
 */
package ui.customviews.special

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread

/**
 * only used to block touch.
 */

@Keep
class UnTouchableView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  @MainThread
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // It returns true for every event it receives, so neither its children nor views behind it get
    // the touch.
    return true
  }
}
