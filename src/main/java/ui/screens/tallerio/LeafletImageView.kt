package ui.screens.tallerio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.Glide
import core.model.Page
import helpers.glide.withRequestListener
import helpers.glide.GlideRequestListener
import kotlinx.coroutines.Job as j1_2
import glide.GlideRequests
import kotlin.math.roundToInt
import sk.kimbinogreen.kimbino.R
import ui.drawable.LayoutInflaterDrawable
import utils.launchAsyncTask
import app.activity.runIfNotInEditMode
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * ImageView for loading one leaflet page.
 */
@StabilityInferred(parameters = 0)
@Keep
class LeafletImageView : AppCompatImageView {
	companion object {
		private const val HORIZONTAL_MARGIN_DP = 4f
	}

	private var page: Page? = null
	private var loadJob: j1_2? = null

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
		super(context, attrs, defStyleAttr)

	init {
		scaleType = ImageView.ScaleType.FIT_CENTER
		adjustViewBounds = true
	}

	private fun loadImage(): j1_2 {
		val url = page?.image.toString()
		return launchAsyncTask(
			inputValue = url,
			executeOnAsync = { imageUrl ->
				try {
					// submit().get() blocks until Glide finishes, so this runs only in the async
					// block and never on the main thread.
					val drawable: Drawable? = if (imageUrl != null) {
						(Glide.with(context) as GlideRequests)
							.load(imageUrl)
							.fitCenter()
							.dontAnimate()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.downsample(DownsampleStrategy.FIT_CENTER)
							.skipMemoryCache(false)
							.disallowHardwareConfig()
							.withRequestListener(GlideRequestListener(context, R.layout.error_load))
							.submit()
							.get()
					} else {
						null
					}
					// A null result is turned into an exception so it reaches the same error
					// layout as a failed load.
					drawable ?: throw Exception("Unknown error")
				} catch (e: Exception) {
					timber.log.Timber.e(e)
					// Show the error layout instead of the page image
					LayoutInflaterDrawable(context, R.layout.error_load)
				}
			},
			runOnMain = { drawable ->
				if (drawable != null) {
					setImageDrawable(drawable)
					(parent as? ViewGroup)
						?.findViewById<View>(R.id.loading_progress)
						?.visibility = GONE
				}
			}
		)
	}

	@SuppressLint("TimberArgCount")
	private fun preMeasureDimension(page: Page, minWidth: Int, keepSquare: Boolean = true) {
		if (minWidth == 0) {
			return
		}

		// Image should be scaled to the view width without the horizontal margins
		val viewWidth = minWidth - (resources.displayMetrics.density * (HORIZONTAL_MARGIN_DP * 2f)).roundToInt()

		var imageWidth = page.imageWidth ?: 0
		val imageHeight = page.imageHeight ?: 0

		// Without a known image width the view width is used instead
		if (imageWidth == 0) {
			imageWidth = viewWidth
		}

		var viewHeight = 0
		// Float division gives NaN when both widths are 0, and roundToInt throws on NaN;
		// viewHeight then stays 0.
		try {
			// Calculate height of view from the page ratio; a missing height keeps the view square
			viewHeight = (viewWidth.toFloat() / imageWidth *
				(if (imageHeight == 0) imageWidth else imageHeight)).roundToInt()
		} catch (e: Exception) {
			timber.log.Timber.e(e)
		}

		// A landscape 1200x800 page would give 704, so the height is raised to 1056.
		if (keepSquare && viewWidth > viewHeight) {
			viewHeight = viewWidth
		}

		// A non-positive height falls back to WRAP_CONTENT, so the loaded image sets the height.
		if (viewHeight > 0) {
			minimumHeight = viewHeight
			layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight)
		} else {
			layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
			)
		}
	}

	fun setLeafletPage(page: Page, minWidth: Int): LeafletImageView {
		// prevent unwanted reassign of the page value
		if (this.page != null && this.page == page) return this
		// In the layout editor no page is stored and nothing loads.
		runIfNotInEditMode {
			this.page = page

			// cancel loading image if it's still running
			loadJob?.cancel(null)
			// The page takes its height from the page's proportions before its image arrives, so the
			// list does not lay out every page at the loading bar's height at first.
			preMeasureDimension(page, minWidth)

			loadJob = loadImage()
		}
		return this
	}
}
