/*
 * A settings row whose click flips the check mark and saves the new boolean in shared preferences,
 * under the resource entry name of the view's id. On attach the stored value is read back,
 * defaulting to false, and applied. Every change of checked state, including the one on attach,
 * replaces the check mark with an on or off box tinted with the color taken from attributes.
 */
package ui.customviews.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.annotation.MainThread
import app.activity.DrawableTintUtils
import app.activity.ViewUtils
import app.preferences.PreferenceHelpers
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import app.ui.helpers.ContextUtils

@Keep
class SettingsItemBooleanPrefView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : SettingsItemView(context, attrs, defStyleAttr) {

    private var drawableTint: Int = 0
    val checked: Boolean
        get() = isChecked

    init {
        val styleable = ViewUtils.findStyleableArray(this, this)
        styleable?.also {
            val ta = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
            // Index 2 is the tint color, which is 0 when absent.
            drawableTint = ta.getColor(2, 0)
            ta.recycle()
        }

        // This runs through SettingsItemView's click dispatch, before any restart it triggers, so
        // the value is saved first.
        addOnClickListener { view, _ ->
            isChecked = !isChecked
            val preferences = ViewUtils.getPreferences(view)
            val checked = isChecked
            // the preference key is the resource entry name of the view id
            val key = try {
                // A view without an id throws here, so the error is logged and nothing is saved.
                preferences.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            if (key != null) {
                PreferenceHelpers.putValue(PreferenceHelpers.getSharedPreferences(preferences), key, checked)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ViewUtils.runIfNotInEditMode(this) {
            val preferences = ViewUtils.getPreferences(this)
            var checked = false
            val key = try {
                preferences.context.resources.getResourceEntryName(id)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            if (key != null) {
                // A missing key keeps the default, false.
                checked = PreferenceHelpers.getSharedPreferences(preferences).getBoolean(key, checked)
            }
            // The assignment goes through setChecked below, so the drawable is refreshed too.
            isChecked = checked
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        onCheckedStateChanged()
    }

    @MainThread
    fun onCheckedStateChanged() {
        val res = if (isChecked) R.drawable.check_box_on else R.drawable.check_box_off
        // Mutating gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        val drawable = ContextUtils.getDrawableCompat(res, context).mutate()
        val tintedDrawable = DrawableTintUtils.tintDrawable(drawable, drawableTint)
        checkMarkDrawable = tintedDrawable
    }
}
