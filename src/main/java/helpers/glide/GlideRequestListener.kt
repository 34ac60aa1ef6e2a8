package helpers.glide

import android.content.Context
import androidx.annotation.Keep
import app.events.AppGlobals
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import helpers.glide.sources.layout.LayoutResId
import java.io.File
import k2.h_2
import l2.i
import sk.kimbinogreen.kimbino.R
import t1.a_2
import timber.log.Timber

@Keep
internal class GlideRequestListener<T>(
    val context: Context,
    val errorLayoutResId: Int = R.layout.error_load,
    val maxTries: Int = DEFAULT_MAX_TRIES,
    val types: Array<String> = DEFAULT_IMAGE_FB_TYPES,
) : h_2<T> {

    /**
     * Counts retries for the current extension. It is reset when the listener moves to the next
     * type.
     */
    var loadTries = 0

    var requestBuilder: RequestBuilder<T>? = null

    private fun getExtension(path: String?) = path?.let {
        File(path).extension
    }

    private fun getHasNextType(extension: String?) = getNextType(extension) != null

    private fun getNextType(extension: String?): String? = extension?.let {
        val inx = types.indexOf(extension)
        // With types webp, jpg, svg: "webp" gives "jpg", "svg" gives null, and an unlisted
        // extension gives null.
        if (inx != -1 && types.size - (inx + 1) > 0) {
            return types[inx + 1]
        }

        return null
    }

    private fun replaceExtension(path: String?, newExtension: String?): String? {
        return path?.let {
            // This is reached only after the extension matched an entry in types, so the path has
            // a dot. Example: "x/a.webp" with "jpg" becomes "x/a.jpg".
            path.substring(0, path.lastIndexOf(".")) + "." + (newExtension ?: "")
        }
    }

    private fun replaceImageType(target: i<T>?, model: Any?, imageType: String?) {
        Timber.e("Problem read image to: %s, model: %s, changing to: %s", target, model, imageType)
        reload(
            requestBuilder = requestBuilder,
            target = target,
            model = replaceExtension(model.toString(), imageType)
        )
    }

    private fun setErrorImage(target: i<T>?, model: Any?, errorPlaceHolderResId: Int) {
        Timber.e(
            "Problem read image to: %s, model: %s, changing to placeholder [%s].",
            target,
            model,
            toResName(errorPlaceHolderResId, context)
        )

        requestBuilder?.apply {
            c()
            t()
        }
        reload(
            requestBuilder = requestBuilder,
            target = target,
            model = LayoutResId(errorPlaceHolderResId)
        )
    }

    private fun toResName(resId: Int, context: Context) =
        if (resId != -1) context.resources.getResourceName(resId) else "empty"

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: i<T>,
        isFirstResource: Boolean,
    ): Boolean {

        // With DEFAULT_MAX_TRIES of 0, the first failure already lands in this branch.
        return if (loadTries >= maxTries) {
            stop(target = target)

            // Analytics and the error layout happen only after the last type in types has failed.
            if (!getHasNextType(getExtension(model.toString()))) {
                e?.let {
                    AppGlobals.analytics(context).logAnalyticsEvent(
                        FE.GlideErrorEvent(it, model)
                    )
                }

                if (errorLayoutResId != -1) {
                    setErrorImage(
                        target = target,
                        model = model,
                        errorPlaceHolderResId = errorLayoutResId
                    )
                }

                // Handlers already created keep their own reference, so this affects only later
                // calls.
                requestBuilder = null

            } else {
                // Resets the count so the new extension gets its full maxTries retries.
                loadTries = 0
                replaceImageType(
                    target = target,
                    model = model,
                    imageType = getNextType(getExtension(model.toString())),
                )
            }

            // Both branches return true, so every failure is reported as handled here.
            true
        } else {
            // Retries with no model, so the handler calls i() on the existing object.
            loadTries++
            reload(
                requestBuilder = requestBuilder,
                target = target
            )
            true
        }
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: i<T>,
        dataSource: a_2,
        isFirstResource: Boolean,
    ): Boolean {
        return false
    }

    /**
     * Reload image
     *
     * @param requestBuilder GlideReloadHandler for reload use
     * @param target GlideReloadHandler for reload use
     * @param model new model for reload
     */
    fun reload(requestBuilder: RequestBuilder<T>?, target: i<T>?, model: Any? = null) {
        GlideReloadHandler(
            requestBuilder = requestBuilder,
            target = target,
            model = model,
            action = GlideReloadHandler.Action.RELOAD
        ).start()
    }

    /**
     * Stop glide runRequest
     *
     * @param target GlideReloadHandler for reload use
     */
    fun stop(target: i<T>?) {
        // With a null model and CANCEL, the handler only clears and does not reload.
        GlideReloadHandler(
            requestBuilder = requestBuilder,
            target = target,
            model = null,
            action = GlideReloadHandler.Action.CANCEL
        ).start()
    }

    companion object {
        @Keep
        private val DEFAULT_IMAGE_FB_TYPES = arrayOf("webp", "jpg", "svg")

        @Keep
        const val DEFAULT_MAX_TRIES = 0
    }
}

/**
 * Attaches [listener] to this request; the listener keeps the request so it can reload or stop it.
 */
internal fun <T> RequestBuilder<T>.withRequestListener(listener: GlideRequestListener<T>): RequestBuilder<T> {
    listener.requestBuilder = this
    return listener(listener)
}
