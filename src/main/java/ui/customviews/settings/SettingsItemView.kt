/*
 * A checked text row for settings that keeps a list of click listeners in place of the single
 * platform listener. It registers itself as the only platform listener, and on click runs every
 * listener in order, then restarts the current activity when the restart flag is set. Icon, link
 * URL, text color and the flag come from styled attributes. After each layout the icon is scaled
 * to the measured height and tinted with the text color, and a listener that opens the link is
 * added. Every listener is dropped on detach.
 */
package ui.customviews.settings

import a4.TraceChecker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.activity.DrawableTintUtils
import app.activity.UrlUtils
import app.activity.ViewUtils
import app.activity.ActivityProvider
import sk.kimbinogreen.kimbino.R
import app.ui.helpers.ConnectionMessage
import app.ui.helpers.ConnectionNotifier
import app.ui.helpers.ContextUtils
import java.util.Locale

@Keep
open class SettingsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : AppCompatCheckedTextView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Each listener gets this view and the view passed to performOnClick.
     */
    private val clickListeners = ArrayList<(View, View?) -> Unit>()
    private var icon: Drawable? = null
    private var url: String? = null
    private var restartAppOnChange: Boolean = false

    init {
        setTextIsSelectable(false)

        val styleable = ViewUtils.findStyleableArray(this, this)
        styleable?.also {
            val ta = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
            icon = ta.getDrawable(3)
            url = ta.getString(5)
            setTextColor(ta.getColor(0, 0))
            restartAppOnChange = ta.getBoolean(6, false)
            ta.recycle()
        }

        // The super call skips this class's override, which would only add to the list.
        super.setOnClickListener(this)
    }

    private fun containsListener(listener: OnClickListener?): Boolean {
        listener ?:return false
        val containedListener = clickListeners.firstOrNull { it === listener }
        return containedListener != null
    }

    fun addOnClickListener(onClickListener: (View, View?) -> Unit) {
        clickListeners += onClickListener
    }

    fun clearOnClickListeners() {
        clickListeners.clear()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        listener ?:return run {}

        if (containsListener(listener)) {
            return
        }

        // The wrapped listener gets the clicked view passed to onClick, not this row.
        val newListener: (View, View?) -> Unit = { _, view -> listener.onClick(view) }
        this.addOnClickListener(newListener)
    }

    fun removeOnClickListener(onClickListener: (View, View?) -> Unit) {
        // Lambdas compare by identity, so only the instance that was added is removed.
        clickListeners.remove(onClickListener)
    }

    fun performOnClick(view: View?) {
        for (l in clickListeners) {
            l(this, view)
        }
    }

    @JvmOverloads
    open fun setIcon(icon: Drawable?, width: Int? = null, height: Int? = null) {
        // Before measuring, measuredHeight is 0, so the icon is scaled from onLayout.
        val coloredIcon = icon?.let { DrawableTintUtils.tintDrawable(computeIconSize(it), textColors.defaultColor) }
        setCompoundDrawablesWithIntrinsicBounds(coloredIcon, null, null, null)
    }

    open fun setLinkURL(url: String?) {
        // The listener reads the tag at click time, so it sees the latest URL. Each call appends
        // one more listener.
        setTag(R.id.link_href, url)
        addOnClickListener { view, _ ->
            val href = view.getTag(R.id.link_href) as? String
            if (href != null) {
                if (ContextUtils.isOnline(view.context)) {
                    // Placeholders in the link are replaced with the device language from TAGS;
                    // offline, a connection message is shown instead.
                    ViewUtils.loadAsync(view, UrlUtils.replaceTags(href, TAGS), ClipErrorHandler(view, href))
                } else {
                    ConnectionNotifier.show(view, ConnectionMessage(1))
                }
            }
        }
    }

    fun computeIconSize(drawable: Drawable): Drawable {
        // For example, a measured height of 48 and an intrinsic size of 24 by 12 give a width of
        // 96. An intrinsic height of 0 throws ArithmeticException.
        val width = measuredHeight * drawable.intrinsicWidth / drawable.intrinsicHeight
        drawable.setBounds(0, 0, width, measuredHeight)
        return drawable
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        setIcon(icon)
        url?.also { setLinkURL(it) }
    }

    override fun onClick(v: View?) {
        performOnClick(v)

        // Listeners run first, so a value they store is saved before the restart.
        if (restartAppOnChange) {
            val act = ActivityProvider.getActivity(this)
            extensions.restartActivity(act)
        }
    }

    override fun onDetachedFromWindow() {
        // This also removes listeners added in init by subclasses.
        clearOnClickListeners()
        super.onDetachedFromWindow()
    }

    companion object {
        @SuppressLint("ConstantLocale")
        val TAGS = hashMapOf("\${lng}" to Locale.getDefault().language)
        /**
         * It holds the same placeholder mapped to English.
         */
        val TAGS_EN = TraceChecker.singletonHashMap("\${lng}", "en")
    }
}
