/*
 * Builds an onboarding widget from a ViewPager2 pager, a page indicator, a parallax background and
 * previous, next and skip buttons. setData installs a fresh adapter and sizes the indicator and
 * background to its item count. Page changes, from swipes or from goNext and goPrev, reach one
 * page change callback: scrolling moves the background, and a selected page updates the indicator,
 * fires the selection listener and adjusts the buttons. Moving past the last page, or skipping
 * when the skip handler returns false, calls finish, which invokes the finish listener.
 */
package ui.screens.onboarding.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.core.content.ContextCompat.getDrawable
import k2.setDrawable
import k2.setDrawableRes
import k2.show
import sk.kimbinogreen.kimbino.R
import u9.OnboardAdapter

@Keep
class OnboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The defaults do nothing, and the skip default returns false, so skip finishes until a
     * handler that returns true is set.
     */
    private var onSelectionChange: (OnboardView) -> Unit = {}
    private var onFinish: (OnboardView) -> Unit = {}
    private var onSkipClicked: (OnboardView) -> Boolean = { false }

    private var onboardViewPager: ViewPager2? = null
    private var onboardIndicator: OnboardIndicatorView? = null
    private var onboardBackground: ParallaxBackground? = null
    private var buttonPrev: Button? = null
    private var buttonNext: Button? = null
    private var buttonSkip: Button? = null

    /**
     * Each child lookup can yield null, and every later use goes through a safe call, so a missing
     * view makes its calls no-ops instead of crashing.
     */
    init {
        View.inflate(context, R.layout.view_onboard, this)
        onboardViewPager = findViewById(R.id.onboardingViewpager)
        onboardIndicator = findViewById(R.id.onboardingIndicator)
        onboardBackground = findViewById(R.id.onboardBackground)
        buttonPrev = findViewById(R.id.buttonPrev)
        buttonNext = findViewById(R.id.buttonNext)
        buttonSkip = findViewById(R.id.buttonSkip)

        buttonNext?.setOnClickListener {
            goNext()
        }
        buttonPrev?.setOnClickListener {
            goPrev()
        }
        buttonSkip?.setOnClickListener {
            // A skip handler returning true consumes the click; false falls through to finish,
            // which calls the finish listener.
            if (!onSkipClicked.invoke(this)) {
                finish()
            }
        }
        onboardViewPager?.apply {
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Forwards the raw scroll position and offsets so the background can move between
                // pages in step with the swipe.
                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    onboardBackground?.scroll(position, offset, offsetPixels)
                }

                // Fires for swipes and for programmatic currentItem changes alike, so goNext,
                // goPrev and setCurrentItem all update the indicator, listener and buttons here.
                override fun onPageSelected(position: Int) {
                    setCurrentOboardingIndicator(position)
                }
            })
            setPageTransformer(OnboardPageTransformer())
        }
        //setup
        val a = context.obtainStyledAttributes(attrs, R.styleable.OnboardView, 0, 0)
        // Styled attribute values pass through the same public setters; absent drawables and
        // strings arrive as null, and absent style references as -1.
        setButtonPrevDrawable(a.getDrawable(3))
        setButtonNextDrawable(a.getDrawable(0))
        setButtonSkipDrawable(a.getDrawable(6))
        setButtonPrevText(a.getString(5))
        setButtonNextText(a.getString(2))
        setButtonSkipText(a.getString(8))
        setButtonPrevStyle(a.getResourceId(4, -1))
        setButtonNextStyle(a.getResourceId(1, -1))
        setButtonSkipStyle(a.getResourceId(7, -1))
        onboardBackground?.setBackgroundDrawable(a.getDrawable(11))
        setCurrentItem(a.getInt(9, 0))
        // Must come after every read from the typed array.
        a.recycle()
    }

    /**
     * Each listener setter returns this so calls can be chained.
     */
    fun onSelectionChange(onSelectionChange: (OnboardView) -> Unit): OnboardView {
        this.onSelectionChange = onSelectionChange
        return this
    }

    fun onFinish(finish: (OnboardView) -> Unit): OnboardView {
        this.onFinish = finish
        return this
    }

    fun onSkipClicked(onSkipClicked: (OnboardView) -> Boolean): OnboardView {
        this.onSkipClicked = onSkipClicked
        return this
    }

    @MainThread
    fun setData(items: List<OnboardItem>): OnboardView {
        // A new adapter is created on every call, so earlier items are dropped rather than
        // appended to.
        onboardViewPager?.adapter = OnboardAdapter()
        (onboardViewPager?.adapter as OnboardAdapter).run {
            this.items.clear()
            this.items.addAll(items)
            this.notifyDataSetChanged()
        }
        // Runs after the adapter is filled so the indicator and background get the new count.
        onboardIndicator?.setCount(itemCount)
        onboardBackground?.apply {
            setParallax(true)
            setCount(itemCount)
        }
        return this
    }

    // region button-setters
    @MainThread
    fun setButtonPrevDrawable(drawableResId: Int) {
        // Places the drawable at the start-left compound position.
        buttonPrev?.apply {
            setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableResId), null, null, null)
        }
    }

    @MainThread
    fun setButtonNextDrawable(drawableResId: Int) {
        buttonNext?.setDrawableRes(drawableResId)
    }

    @MainThread
    fun setButtonSkipDrawable(drawableResId: Int) {
        buttonSkip?.setDrawableRes(drawableResId)
    }

    @MainThread
    fun setButtonPrevText(text: Int) {
        buttonPrev?.setText(text)
    }

    @MainThread
    fun setButtonNextText(text: Int) {
        buttonNext?.setText(text)
    }

    @MainThread
    fun setButtonSkipText(text: Int) {
        buttonSkip?.setText(text)
    }

    @MainThread
    fun setButtonPrevDrawable(drawable: Drawable?) {
        buttonPrev?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    @MainThread
    fun setButtonNextDrawable(drawable: Drawable?) {
        buttonNext?.setDrawable(drawable)
    }

    @MainThread
    fun setButtonSkipDrawable(drawable: Drawable?) {
        buttonSkip?.setDrawable(drawable)
    }

    @MainThread
    fun setButtonPrevText(text: String?) {
        buttonPrev?.text = text
    }

    @MainThread
    fun setButtonNextText(text: String?) {
        buttonNext?.text = text
    }

    @MainThread
    fun setButtonSkipText(text: String?) {
        buttonSkip?.text = text
    }

    @MainThread
    fun setButtonPrevStyle(@StyleRes styleResId: Int) {
        buttonPrev?.let { TextViewCompat.setTextAppearance(it, styleResId) }
    }

    @MainThread
    fun setButtonNextStyle(@StyleRes styleResId: Int) {
        buttonNext?.let { TextViewCompat.setTextAppearance(it, styleResId) }
    }

    @MainThread
    fun setButtonSkipStyle(@StyleRes styleResId: Int) {
        buttonSkip?.let { TextViewCompat.setTextAppearance(it, styleResId) }
    }
    // endregion button-setters

    @MainThread
    private fun setCurrentOboardingIndicator(index: Int) {
        // The selection listener runs after the indicator update and before the buttons change.
        onboardIndicator?.setCurrent(index)
        onSelectionChange.invoke(this)
        updateButtons(index)
    }

    fun setCurrentItem(index: Int) {
        onboardViewPager?.currentItem = index
    }

    @MainThread
    fun goNext() = if (nextItem < itemCount) {
        onboardViewPager?.currentItem = nextItem
    } else finish()

    @MainThread
    fun goPrev() {
        // Guards against moving to -1 from the first page; there the call does nothing.
        if (currentItem > 0) {
            onboardViewPager?.currentItem = prevItem
        }
    }

    /**
     * Reports 0 when the pager view is absent.
     */
    val currentItem: Int
        get() = onboardViewPager?.currentItem ?: 0
    /**
     * Can be -1 on the first page, so callers must check currentItem first.
     */
    val prevItem: Int
        get() = currentItem - 1
    val nextItem: Int
        get() = currentItem + 1
    val lastItem: Int
        get() = itemCount - 1
    val firstItem: Int = 0
    /**
     * Stays 0 until setData installs an adapter, so goNext before that calls finish straight away.
     */
    val itemCount: Int
        get() = onboardingAdapter?.itemCount ?: 0
    private val onboardingAdapter: OnboardAdapter?
        get() = onboardViewPager?.adapter as OnboardAdapter?

    @MainThread
    private fun updateButtons(index: Int) {
        // On the first page prev is disabled and next shown; any other index calls show on both
        // buttons.
        if (index == firstItem) {
            buttonPrev?.isEnabled = false
            buttonNext?.show()
        } else {
            buttonPrev?.show()
            buttonNext?.show()
        }
    }

    @MainThread
    fun finish() = onFinish.invoke(this)
}
