package helpers.glide

import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.Target

/**
 * Reloading handler
 *  @see GlideReloadHandler.DEFAULT_DELAY_TIMEOUT
 */
@Keep
class GlideReloadHandler<T>(
    val requestBuilder: RequestBuilder<T>?,
    val target: Target<T>?,
    val model: Any?,
    val action: Action,
) : Handler(Looper.getMainLooper()), Runnable {

    val request: Request?
        get() = target?.request

    override fun run() {
        // Removes any other pending post of this runnable, so one start gives one run.
        removeCallbacks(this)

        try {
            target?.request?.let {
                // The request is cleared only while it is not cleared already and not complete.
                if (!it.isCleared && !it.isComplete) {
                    it.clear()
                }

                if (action == Action.RELOAD) {

                    // A new model is sent through requestBuilder. Without one, the existing
                    // request is begun again. Action.CANCEL stops after the clear.
                    if (model != null) {
                        requestBuilder?.load(model)?.let { builder ->
                            builder.into(target!!)
                        }
                    } else {
                        it.begin()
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
