package helpers.glide

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.bumptech.glide.RequestBuilder
import k2.d_2
import l2.i
import o2.e

/**
 * Reloading handler
 *  @see GlideReloadHandler.DEFAULT_DELAY_TIMEOUT
 */
@Keep
class GlideReloadHandler<T>(
    val requestBuilder: RequestBuilder<T>?,
    val target: i<T>?,
    val model: Any?,
    val action: Action,
) : Handler(Looper.getMainLooper()), Runnable {

    val request: d_2?
        get() = target?.a()

    override fun run() {
        // Removes any other pending post of this runnable, so one start gives one run.
        removeCallbacks(this)

        try {
            target?.a()?.let {
                // The object from target.a() is cleared only while d() is false and it is not
                // complete.
                if (!it.d() && !it.isComplete) {
                    it.clear()
                }

                if (action == Action.RELOAD) {

                    // A new model is sent through requestBuilder. Without one, the existing
                    // object's i() is called. Action.CANCEL stops after the clear.
                    if (model != null) {
                        requestBuilder?.S(model)?.let { builder ->
                            builder.Q(target, null, builder, e.a)
                        }
                    } else {
                        it.i()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts this handler on the main looper after [timeout] milliseconds.
     */
    fun start(timeout: Long = DEFAULT_DELAY_TIMEOUT) {
        postDelayed(this, timeout)
    }

    @Keep
    enum class Action {
        @Keep
        RELOAD,

        @Keep
        CANCEL
    }

    companion object {
        @Keep
        const val DEFAULT_DELAY_TIMEOUT = 1L
    }
}
