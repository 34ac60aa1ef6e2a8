/*
 * An image view that, each time a drawable is set, runs the registered callback about half a
 * second later on the main looper. The callback is read only when the delay ends, so one
 * registered after the image was set still runs, and each set posts its own call.
 */
package ui.customviews.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatImageView

@Keep
class SplashImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): AppCompatImageView(context, attrs, defStyleAttr) {

    private var listener: (() -> Unit)? = null

    @MainThread
    fun listener(listener: () -> Unit) {
        this.listener = listener
    }

    @MainThread
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ listener?.invoke() }, 500L)
    }
}
