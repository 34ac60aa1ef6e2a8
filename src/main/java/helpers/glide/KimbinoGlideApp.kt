package helpers.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.util.Log
import androidx.annotation.Keep
import c2.m_2
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import helpers.glide.sources.layout.LayoutLoaderFactory
import helpers.glide.sources.svg.SvgDecoder
import helpers.glide.sources.svg.SvgDrawableTranscoder
import i2.a_2
import sk.kimbinogreen.kimbino.R
import ui.drawable.LayoutInflaterDrawable
import v1.j
import w1.i
import x1.e
import x1.f
import java.io.InputStream

@Keep
internal class KimbinoGlideApp : a_2() {

    /**
     * 100 × 1024 × 1024 = 104,857,600, passed to x1.d_2.
     */
    val cacheSize100MegaBytes = 104_857_600L
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator: f = f(f.a_2(context))
        val defaultMemoryCacheSize: Int = calculator.b
        // Sizes are 20% above the calculated defaults, truncated by toInt. For example, 10,000
        // becomes 12,000.
        val memoryCacheSize: Int = (1.2 * defaultMemoryCacheSize).toInt()
        val defaultBitmapPoolSize: Int = calculator.a
        val customBitmapPoolSize: Int = (1.2 * defaultBitmapPoolSize).toInt()

        builder.f = e(memoryCacheSize)
        builder.d = i(customBitmapPoolSize)

        builder.i = x1.d_2(context, cacheSize100MegaBytes)
        builder.l = Log.ERROR

        val defaultRequestOptions = k2.i()
            .g()
            .h()
            .f(j.d)
            .i(m_2.e)
            .j(Bitmap.CompressFormat.WEBP)
            .k()
            .l(LayoutInflaterDrawable(context, R.layout.error_load))
            .m(LayoutInflaterDrawable(context, R.layout.error_load))

        builder.m = com.bumptech.glide.e(defaultRequestOptions)
    }

    @Keep
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The base registration runs before the additions below.
        super.registerComponents(context, glide, registry)
        registry.l(a_2.a_3(context))

        //Layout drawable
        val fac = LayoutLoaderFactory(context)
        val modelLoaderRegistry = registry.a
        // register the layout loader factory and clear the loader cache
        synchronized(modelLoaderRegistry) {
            modelLoaderRegistry.a.f(fac)
            modelLoaderRegistry.b.a.clear()
        }

        // Decoding goes from the input stream to q2.f, and the transcoder then turns it into a
        // PictureDrawable.
        registry.k(q2.f::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        registry.d("legacy_append", InputStream::class.java, q2.f::class.java, SvgDecoder())
    }
}
