package viewutils

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands every touch to [detector]; the touch counts as handled when the detector used it. */
class DetectorTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
