/*
 * A frame that inflates an error layout and sets its message text. Both constructors run init,
 * which inflates the layout held in layoutResId. The secondary constructor then clears it and
 * inflates the given layout instead.
 */
package ui.customviews.special

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import app.activity.ActivityProvider
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

@Keep
class ErrorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Initialised before init runs, so init always inflates the default layout. Changing the
     * property later does not inflate again.
     */
    @LayoutRes var layoutResId: Int = R.layout.error_load

    init {
        inflate(context, this@ErrorView.layoutResId, this)
    }

    constructor(context: Context, @LayoutRes layoutResId: Int = R.layout.error_load) :
            this(context, null, R.style.AppTheme) {
        this.layoutResId = layoutResId
        // Removes the default layout inflated by init before the chosen one is inflated.
        removeAllViews()
        inflate(context, layoutResId, this)
    }

    @MainThread
    fun setText(message: String?) {
        val errorMessage: TextView? =
                findViewById(R.id.error_message) ?: try {
                    ActivityProvider.getActivity(this).findViewById(R.id.error_message)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
        errorMessage?.text = message
    }
}
