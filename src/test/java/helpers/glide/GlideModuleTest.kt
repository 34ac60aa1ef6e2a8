/*
 * Loads through Glide with the application context, where Glide finds the app's module, and checks
 * two paths. SVG bytes decode to a PictureDrawable with the SVG's width. A LayoutResId model loads
 * as a LayoutInflaterDrawable. await polls each FutureTarget while idling the main looper, since
 * the load may need main-thread work to finish.
 */
package helpers.glide

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import helpers.glide.sources.layout.LayoutResId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.kimbinogreen.kimbino.R

/** The app's Glide module, as Glide finds it: SVG images decode, and an error layout loads as a placeholder. */
@RunWith(RobolectricTestRunner::class)
class GlideModuleTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Polls for up to 10 s, idling the main looper every 10 ms; get then blocks if the load still
     * isn't done, and throws if it failed.
     */
    private fun <T> FutureTarget<T>.await(): T {
        val end = System.currentTimeMillis() + 10_000
        while (!isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    @Test
    fun svgImagesAndErrorLayoutsLoadThroughTheAppModule() {
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="40" height="20"><rect width="40" height="20" fill="red"/></svg>"""
        val picture = Glide.with(context).`as`(PictureDrawable::class.java).load(svg.toByteArray()).submit().await()
        // 40 is the width attribute of the SVG above.
        assertEquals(40, picture.intrinsicWidth)

        // An explicit 30×30 target size is requested for the layout.
        val placeholder: Drawable = Glide.with(context).load(LayoutResId(R.layout.error_load)).submit(30, 30).await()
        // The failure message is the loaded class's name, which shows what came back instead.
        assertTrue(placeholder.javaClass.name, placeholder is ui.drawable.LayoutInflaterDrawable)
    }
}
