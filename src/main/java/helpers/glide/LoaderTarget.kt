/*
 * Adapts Glide's CustomTarget to two optional callbacks, so a caller can react when a drawable
 * load begins and when it ends. Glide calls onLoadStarted first. Ready, failed and cleared
 * outcomes all pass their drawable to the same onLoadFinished callback.
 */
package helpers.glide

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

import com.bumptech.glide.request.transition.Transition

/**
 * The size passed to CustomTarget fills a missing dimension from the other one. Width 100 and
 * height 0 give 100 by 100, and when neither is positive both stay SIZE_ORIGINAL.
 */
@Keep
class LoaderTarget(
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    val onLoadStarted: ((placeholder: Drawable?) -> Unit)? = null,
    val onLoadFinished: ((placeholder: Drawable?) -> Unit)? = null
) : CustomTarget<Drawable>(if (width > 0) width else if (height > 0) height else Target.SIZE_ORIGINAL, if (height > 0) height else if (width > 0) width else Target.SIZE_ORIGINAL) {

    /**
     * Requests the image at its original size in both dimensions.
     */
    constructor(
        onLoadStarted: ((placeholder: Drawable?) -> Unit)? = null,
        onLoadFinished: ((placeholder: Drawable?) -> Unit)? = null,
    ) : this(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, onLoadStarted, onLoadFinished)

    @Keep
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        onLoadFinished?.invoke(resource)
    }

    @Keep
    override fun onLoadCleared(placeholder: Drawable?) {
        // A cleared load passes its placeholder to onLoadFinished, the same callback used for
        // success.
        onLoadFinished?.invoke(placeholder)
    }

    @Keep
    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFinished?.invoke(errorDrawable)
    }

    @Keep
    override fun onLoadStarted(placeholder: Drawable?) {
        onLoadStarted?.invoke(placeholder)
    }
}
