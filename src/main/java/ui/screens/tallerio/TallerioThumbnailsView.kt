/*
 * Shows a horizontal strip of numbered thumbnails for a leaflet's pages or an interactive
 * leaflet's products, and keeps one selected position in sync with a progress bar. setData turns
 * the pages or products into list items, each bound by ThumbnailBinder. The binder reads
 * currentPosition to highlight the selected item and sends clicks back into currentPosition. Each
 * assignment to currentPosition redraws the old and new rows, scrolls to the new one, recomputes
 * the bar and notifies the scroll listener. show and hide slide the view vertically, and detaching
 * drops the data and both listeners.
 */
package ui.screens.tallerio

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import common.support.HorizontalPaddingDecoration
import common.support.ListItem
import core.model.LeafletDetail
import core.model.LeafletDetail.Interactive
import core.model.LeafletDetail.Leaflet
import databinding.HorizontalListBinding
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import app.ui.helpers.dpToPx
import java.net.URI
import app.listupdate.ItemBindingAction
import sk.kimbinogreen.kimbino.R

@Keep
class TallerioThumbnailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: HorizontalListBinding
    private val duration = NAVIGATION_ANIMATION_DURATION
    private val interpolator = LinearInterpolator()
    private var data: LeafletDetail? = null
    private var scrollListener: ((pos: Int, max: Int) -> Unit)? = null
    private var clickListener: ((index: Int, item: ThumbItem) -> Unit)? = null
    /**
     * Passes a 1-based position so the bar follows the strip while it scrolls. There is a single
     * instance, so setData can remove it before adding it and avoid registering it twice.
     */
    private val thumbnailsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateHorizontalThumbnailsProgressBar(currentPosition + 1, maxPosition)
        }
    }

    /**
     * Position of current selected thumbnail.
     */
    var currentPosition: Int = 0
        @MainThread
        set(value) {
            // The previous value is kept so updateView can redraw the row that loses the
            // highlight. Assigning the same value still scrolls and notifies the listener.
            val oldValue = field
            field = value
            updateView(oldValue, value)
        }

    /**
     * Gives the number of page thumbnails, or the product count summed over all catalog sections
     * (sections of 3 and 4 products give 7). It is 0 before setData and after detaching.
     */
    private val maxPosition: Int
        get() = when (val leaflet = data) {
            is Leaflet -> leaflet.pages.size
            is Interactive -> leaflet.catalogSections.sumOf { it.products.size }
            null -> 0
        }

    init {
        // The layout is inflated without attaching and then added, so it becomes this frame's
        // child and the binding is built from it.
        val view = LayoutInflater
            .from(context)
            .inflate(
                R.layout.tallerio_thumbnails_view,
                this,
                false
            )
        addView(view)
        binding = HorizontalListBinding.bind(view)
        binding.horizontalList.apply {
            addItemDecoration(HorizontalPaddingDecoration())
            // With no item animator, notifyItemChanged redraws the highlight at once instead of
            // cross-fading it.
            itemAnimator = null
        }
    }

    /**
     * ThumbnailBinder receives this view so it can compare its item against currentPosition each
     * time the row is bound.
     */
    @MainThread
    private fun thumbnailItem(onItemClick: (Int, ThumbItem) -> Unit, item: ThumbItem): ListItem {
        return ListItem(
            R.layout.leaflet_detail_item_thumbnail,
            ThumbnailBinder(item, this, onItemClick),
            ItemBindingAction,
            item,
        )
    }

    @MainThread
    private fun updateView(prevPosition: Int, position: Int) {
        binding.run {
            // Without data (before setData or after detach) the setter only stores the position.
            if (data != null) {
                // Need to update old selected thumbnail as well when it changes
                if (prevPosition != position) {
                    horizontalList.adapter?.notifyItemChanged(prevPosition)
                    horizontalList.adapter?.notifyItemChanged(position)
                }

                // The smooth scroll runs asynchronously, and thumbnailsScrollListener keeps the
                // bar updated while it moves.
                horizontalList.smoothScrollToPosition(position)

                loadingBar.progress = position
                // Adding 1 makes the last thumbnail equal maxPosition, which fills the bar
                // completely.
                updateHorizontalThumbnailsProgressBar(position + 1, maxPosition)
                scrollListener?.invoke(position, maxPosition)
            }
        }
    }

    /**
     * Slides the view up by its full measured height. start and end run around the animation, and
     * act receives the ValueAnimator on each frame.
     */
    fun hide(
        start: () -> Unit,
        act: ValueAnimator.() -> Unit = {},
        end: () -> Unit,
    ) {
        slideAnimationY(interpolator, duration) {
            translationY(-(measuredHeight.toFloat()))
            withStartAction { start() }
            setUpdateListener { act(it) }
            withEndAction { end() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, position changes do nothing beyond storing the value, and maxPosition
        // returns 0.
        data = null
        scrollListener = null
        clickListener = null
    }

    /**
     * Only Interactive and Leaflet data are handled; any other subtype changes nothing. Each click
     * lambda reads clickListener when the click happens, so it uses whichever listener is set at
     * that moment.
     */
    @MainThread
    fun setData(
        leafletDetail: LeafletDetail,
        preScrollPosition: Int = 0,
        listener: ((index: Int, item: ThumbItem) -> Unit)? = null,
    ) {
        if (leafletDetail is Interactive) {
            data = leafletDetail
            // Products are flattened in section order, so each ThumbItem index is its position
            // across all sections.
            binding.horizontalList
                .showOnlyChanged(leafletDetail.catalogSections
                    .map { it.products }
                    .flatten()
                    .map { it.imageUrl }
                    .mapIndexed { index, value ->
                        thumbnailItem({ pos, item ->
                            currentPosition = pos
                            clickListener?.invoke(pos, item)
                        }, ThumbItem(index, value))
                    })
            binding.horizontalList.removeOnScrollListener(thumbnailsScrollListener)
            binding.horizontalList.addOnScrollListener(thumbnailsScrollListener)
            // This runs with the previous currentPosition. The assignment after it reaches
            // updateView, because data is already set by then.
            updateHorizontalThumbnailsProgressBar(currentPosition + 1, maxPosition)
            currentPosition = preScrollPosition
            // This replaces any listener set through setOnItemClickListener, even when listener is
            // null.
            clickListener = listener
        } else if (leafletDetail is Leaflet) {
            data = leafletDetail
            binding.horizontalList
                .showOnlyChanged(leafletDetail.pages
                    .map { it.thumbnail }
                    .mapIndexed { index, value ->
                        thumbnailItem({ pos, item ->
                            currentPosition = pos
                            clickListener?.invoke(pos, item)
                        }, ThumbItem(index, value))
                    })
            binding.horizontalList.removeOnScrollListener(thumbnailsScrollListener)
            binding.horizontalList.addOnScrollListener(thumbnailsScrollListener)
            updateHorizontalThumbnailsProgressBar(currentPosition + 1, maxPosition)
            currentPosition = preScrollPosition
            clickListener = listener
        }
    }

    /**
     * Invoked after a thumbnail click has updated [currentPosition].
     */
    fun setOnItemClickListener(listener: (index: Int, item: ThumbItem) -> Unit) {
        clickListener = listener
    }

    fun setOnScrollListener(listener: (pos: Int, max: Int) -> Unit) {
        scrollListener = listener
    }

    fun show(
        start: () -> Unit,
        act: ValueAnimator.() -> Unit = {},
        end: () -> Unit,
    ) {
        slideAnimationY(interpolator, duration) {
            // Moves the view down to one dp short of its measured height, using the same timing
            // and callbacks as hide.
            translationY((measuredHeight - 1.dpToPx(this@TallerioThumbnailsView)).toFloat())
            withStartAction { start() }
            setUpdateListener { act(it) }
            withEndAction { end() }
        }
    }

    @MainThread
    fun updateHorizontalThumbnailsProgressBar(pgIndex: Int, pages: Int) {
        binding.run {
            val progressBar: ProgressBar = loadingBar
            val mRecyclerView: RecyclerView = horizontalList
            // The bar's max is the strip's total scroll width in pixels, and its secondary
            // progress is the right edge of the visible window (offset plus extent).
            val scrolledWidth = mRecyclerView.computeHorizontalScrollRange()
            val scrolledOffset = mRecyclerView.computeHorizontalScrollOffset()

            val scrollExtent = mRecyclerView.computeHorizontalScrollExtent()
            val extentProgressBar = scrollExtent + scrolledOffset

            progressBar.max = scrolledWidth
            progressBar.secondaryProgress = extentProgressBar

            // Reaching the last item fills the bar. This check comes before the zero check, so 0
            // of 0 also fills it.
            if (pgIndex == pages) {
                progressBar.progress = scrolledWidth
            } else if (pages == 0) {
                progressBar.progress = 0
            } else {
                // The division happens first on integers: a range of 1000 with 7 pages at index 3
                // gives 142 * 3 = 426.
                progressBar.progress = scrolledWidth / pages * pgIndex
            }
        }
    }

    @Keep
    class ThumbItem(val index: Int, val url: Uri) {
        /**
         * Accepts a java.net.URI by parsing its string form into an Android Uri.
         */
        constructor(index: Int, url: URI) : this(index, Uri.parse(url.toString()))
    }

    companion object {
        @Keep
        const val NAVIGATION_ANIMATION_DURATION = 400L
    }
}

/** Animates this view with [interpolator] over [duration] ms; [block] sets the animation up. */
private fun View.slideAnimationY(interpolator: Interpolator, duration: Long, block: ViewPropertyAnimator.() -> Unit) {
    // The caller's block configures the view's ViewPropertyAnimator before start is called.
    animate().setInterpolator(interpolator).setDuration(duration).apply(block).start()
}

/**
 * The receiver is the dp amount, converted through the view's helper.
 */
private fun Int.dpToPx(view: View): Int = view.dpToPx(this)
