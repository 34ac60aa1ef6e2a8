/*
 * Draws a centred horizontal row of page dots. setCount rebuilds the row with every dot
 * unselected, and setCurrent then swaps the images so only the dot at the given index looks
 * selected.
 */
package ui.screens.onboarding.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import sk.kimbinogreen.kimbino.R

@Keep
class OnboardIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    @MainThread
    fun setCount(count: Int) {
        removeAllViews()
        val dots = arrayOfNulls<ImageView>(count)
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so each dot gets a fixed 8 px gap on each side at any screen
        // density. All dots share this one params object.
        params.setMargins(8, 0, 8, 0)
        for (i in 0 until count) {
            dots[i] = ImageView(context.applicationContext)
            dots[i]!!.setImageResource(R.drawable.onboard_dot_unselected)
            dots[i]?.layoutParams = params
            addView(dots[i])
        }
    }

    @MainThread
    fun setCurrent(index: Int) {
        for (i in 0 until childCount) {
            // The cast holds because setCount adds only ImageViews. Any other child added to this
            // layout would throw here.
            val dot = getChildAt(i) as ImageView
            // An index outside 0 until childCount matches no child, so every dot stays unselected.
            // Before setCount runs, childCount is 0 and nothing changes.
            if (i == index) {
                dot.setImageResource(R.drawable.onboard_dot_selected)
            } else {
                dot.setImageResource(R.drawable.onboard_dot_unselected)
            }
        }
    }
}
