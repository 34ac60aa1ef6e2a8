/*
 * Lets Glide load layout resources: the factory builds a loader that accepts a LayoutResId, keys
 * the load by its resource id, and has the fetcher inflate that layout into a drawable handed
 * straight back to Glide. Nothing is downloaded or held open, so cleanup, cancel and teardown have
 * nothing to do.
 */
package helpers.glide.sources.layout

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import ui.drawable.LayoutInflaterDrawable

/** Lets Glide load a [LayoutResId] (an error placeholder layout) as the drawable of that layout. */
class LayoutLoaderFactory(private val context: Context) : ModelLoaderFactory<LayoutResId, Drawable> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<LayoutResId, Drawable> =
        object : ModelLoader<LayoutResId, Drawable> {
            // The ObjectKey built from the resource id makes two models with the same id count as
            // the same source.
            override fun buildLoadData(model: LayoutResId, width: Int, height: Int, options: Options) =
                ModelLoader.LoadData(ObjectKey(model.resId), object : DataFetcher<Drawable> {
                    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) =
                        callback.onDataReady(LayoutInflaterDrawable(context, model.resId))

                    override fun cleanup() = Unit
                    override fun cancel() = Unit
                    override fun getDataClass() = Drawable::class.java
                    override fun getDataSource() = DataSource.LOCAL
                })

            // A model whose id is -1 is refused, so Glide looks for another loader or fails the
            // load instead of inflating it.
            override fun handles(model: LayoutResId) = model.resId != -1
        }

    override fun teardown() = Unit
}
