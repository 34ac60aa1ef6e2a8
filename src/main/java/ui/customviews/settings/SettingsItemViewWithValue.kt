/*
 * A toolbar used as a settings row: the title holds the name, the subtitle the value, and the logo
 * an icon. Name, value, title colour and icon are read from styled attributes at construction. The
 * icon is kept in icon and reapplied on every measure, so bitmap icons are resized to the current
 * height. An icon can also be fetched from a URL with Glide, which stores the result and applies
 * it as soon as it is ready.
 */
package ui.customviews.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.core.graphics.drawable.toBitmap
import c2.l
import c2.m_2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.MaterialToolbar
import app.activity.DrawableTintUtils
import app.activity.ViewUtils
import rb.GlideRequests
import timber.log.Timber

@Keep
open class SettingsItemViewWithValue @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        MaterialToolbar(context, attrs, defStyleAttr) {

    /**
     * Used to tint icons that are not bitmaps. It is read at each setIcon call, so a change shows
     * from the next measure or setIcon.
     */
    @ColorInt
    var mTitleTextColor = Color.BLACK
    /**
     * Holds the last icon set from attributes or a download, and onMeasure reapplies it. Assigning
     * it directly takes effect only at the next measure.
     */
    internal var icon: Drawable? = null

    init {
        // Runs only when a styleable array is found. Indices 2, 4, 3 and 0 are read as name,
        // value, title colour and icon.
        ViewUtils.findStyleableArray(this, this)?.let {
            val typedArray = context.obtainStyledAttributes(attrs, it, defStyleAttr, 0)
            setName(typedArray.getString(2))
            setValue(typedArray.getString(4))
            mTitleTextColor = typedArray.getColor(3, Color.BLACK)
            icon = typedArray.getDrawable(0)
            typedArray.recycle()
        }
    }

    @MainThread
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring first sets measuredHeight, which setIcon then uses as the default bitmap size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setIcon(icon)
    }

    @MainThread
    open fun setIcon(icon: Drawable?, width: Int? = null, height: Int? = null) {
        // The branch depends on the original drawable: a BitmapDrawable is resized, and any other
        // drawable is tinted.
        val isBitmap = icon is BitmapDrawable
        val mutatedIcon = icon?.mutate()
        // Bitmap icons are redrawn at the measured height, since a zero-sized bitmap cannot be created
        val bitmap2: Drawable? =
                if (icon == null || mutatedIcon == null) {
                    null
                } else {
                    // Both sides default to measuredHeight, which gives a square. With a measured
                    // height of 48 and no sizes passed, the bitmap is 48 by 48, and before the
                    // first measure it is 1 by 1.
                    val mMeasuredWidth = width ?: measuredHeight
                    val mMeasuredHeight = height ?: measuredHeight
                    BitmapDrawable(
                            mutatedIcon.toBitmap(
                                    if (mMeasuredWidth == 0) {
                                        1
                                    } else {
                                        mMeasuredWidth
                                    }, if (mMeasuredHeight == 0) {
                                1
                            } else {
                                mMeasuredHeight
                            }
                            )
                    )
                }
        // Drawables that are not bitmaps take mTitleTextColor as their tint.
        val tintedIcon = icon?.mutate()?.let {
            DrawableTintUtils
                    .tintDrawable(
                            it, mTitleTextColor
                    )
        }
        // A null icon clears the logo.
        logo = if (isBitmap) bitmap2 else tintedIcon
    }

    @MainThread
    open fun setName(name: CharSequence?) {
        title = name
    }

    @MainThread
    open fun setValue(value: CharSequence?) {
        subtitle = value
    }

    @MainThread
    open fun setIcon(url: String?, width: Int? = null, height: Int? = null) {
        try {
            // A null URL does nothing. An exception while starting the request is logged and
            // leaves the logo unchanged.
            url?.let {
                (Glide.with(context) as GlideRequests)
                        .load(it)
                        .H(m_2.b, l())
                        .into(
                                object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(
                                            resource: Drawable, transition: Transition<in Drawable>?
                                    ) {
                                        // The result replaces icon and is applied to the logo
                                        // right away.
                                        icon = resource
                                        // This call uses the caller's sizes, but later measures
                                        // call setIcon without them, so the stored icon then falls
                                        // back to measuredHeight.
                                        setIcon(resource, width, height)
                                    }
                                }
                        )
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
