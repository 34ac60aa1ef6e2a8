/*
 * Cancels the loading animation on its next frame once its view leaves the window or stops being
 * visible.
 */
package app.ui.helpers

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

class LoadingAnimationListener(val loadingView: FrameLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val view = this.loadingView
        // INVISIBLE and GONE both count as hidden.
        if (!view.isAttachedToWindow || view.visibility != View.VISIBLE) {
            valueAnimator.cancel()
        }
    }
}
