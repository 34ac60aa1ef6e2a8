/*
 * Switches the ImageView behind a Glide request to a software layer when a PictureDrawable
 * arrives, and back to no layer when loading fails. Both callbacks cast the target to
 * ImageViewTarget and its view to ImageView, so the listener only works for requests loaded into
 * an ImageView.
 */
package helpers.glide.sources.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

@Keep
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        val view = (target as ImageViewTarget<*>).view
            (view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false leaves Glide to run its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val view = (target as ImageViewTarget<*>).view
            (view as ImageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide still set the drawable on the view itself.
        return false
    }
}
