/*
 * Decodes an SVG stream into an SVG document for Glide, after a content check decides whether this
 * decoder applies. handles reads the whole stream as text and looks for the SVG tag, and decode
 * parses the stream and applies the requested size.
 */
package helpers.glide.sources.svg

import androidx.annotation.Keep
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

@Keep
class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Reads to the end of the stream in 8192-char chunks and reports a match when "<svg" appears
     * anywhere in the text.
     */
    private fun isSVG(source: InputStream): Boolean {
        val input = InputStreamReader(source)
        val svg = StringBuilder()
        val buffer = CharArray(8192)
        var i = 0
        while (input.read(buffer).also { i = it } >= 0) {
            svg.appendRange(buffer, 0, i)
        }
        return svg.contains("<svg")
    }

    override fun handles(source: InputStream, options: Options): Boolean = isSVG(source)

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)

            // Int.MIN_VALUE is Glide's original-size marker, so that dimension keeps what the
            // document sets.
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }

            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }

            return SimpleResource(svg)
        } catch (th: SVGParseException) {
            // Parse failures reach Glide as an IOException, the type the decoder interface
            // declares.
            throw IOException("Cannot load SVG from stream", th)
        }
    }
}
