/*
 * Turns a decoded SVG document into a PictureDrawable by recording it into a Picture, then wraps
 * the drawable as a Glide resource without scaling it.
 */
package helpers.glide.sources.svg

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import androidx.annotation.Keep
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

@Keep
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        // Size comes from the document's width/height or view box, 512x512 when neither is known
        val picture: Picture = svg.renderToPicture()
        // The drawable draws the recorded picture at the picture's own size.
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
