/*
 * Configures the app-wide Glide instance and registers loaders for extra model types. applyOptions
 * sizes the memory cache and bitmap pool 20% above the sizes Glide computes for the device. It
 * also sets a fixed internal disk cache, limits logging to errors, and installs default options
 * that show the error_load layout drawable on errors and null models. registerComponents teaches
 * Glide to turn LayoutResId models into drawables through LayoutLoaderFactory, and to decode
 * InputStreams into SVG, which are then transcoded to PictureDrawable. GlideRequestListener
 * depends on the LayoutResId path to show its error layout.
 */
package helpers.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.util.Log
import androidx.annotation.Keep
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import helpers.glide.sources.layout.LayoutLoaderFactory
import helpers.glide.sources.layout.LayoutResId
import helpers.glide.sources.svg.SvgDecoder
import helpers.glide.sources.svg.SvgDrawableTranscoder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import sk.kimbinogreen.kimbino.R
import ui.drawable.LayoutInflaterDrawable
import java.io.InputStream

@Keep
internal class KimbinoGlideApp : AppGlideModule() {

    /**
     * 100 × 1024 × 1024 = 104,857,600, the disk cache's size.
     */
    val cacheSize100MegaBytes = 104_857_600L
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator: MemorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize: Int = calculator.memoryCacheSize
        // Truncated by toInt, so a default of 20,000,000 bytes becomes 24,000,000.
        val memoryCacheSize: Int = (1.2 * defaultMemoryCacheSize).toInt()
        val defaultBitmapPoolSize: Int = calculator.bitmapPoolSize
        val customBitmapPoolSize: Int = (1.2 * defaultBitmapPoolSize).toInt()

        builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(customBitmapPoolSize.toLong()))

        builder.setDiskCache(InternalCacheDiskCacheFactory(context, cacheSize100MegaBytes))
        builder.setLogLevel(Log.ERROR)

        // AUTOMATIC lets Glide pick what to cache on disk per source. Transformed bitmaps written
        // to the disk cache are encoded as WEBP.
        val defaultRequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
            .error(LayoutInflaterDrawable(context, R.layout.error_load))
            .fallback(LayoutInflaterDrawable(context, R.layout.error_load))

        builder.setDefaultRequestOptions(defaultRequestOptions)
    }

    @Keep
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        //Layout drawable
        val fac = LayoutLoaderFactory(context)
        // register the layout loader factory first (this also clears the loader cache)
        registry.prepend(LayoutResId::class.java, Drawable::class.java, fac)

        // Decoding goes from the input stream to an SVG, and the transcoder then turns it into a
        // PictureDrawable.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        // Appended in the legacy_append bucket, so for InputStream data it comes after decoders
        // already registered there.
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
