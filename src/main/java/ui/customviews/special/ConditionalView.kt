/*
 * A frame that shows or hides itself according to a Condition class named in its attributes, can
 * inflate a content layout, and can wire a close button that removes it from its parent. Each
 * invalidate, including those triggered on attach and on configuration change, creates the
 * Condition by reflection and hides the view on true or shows it on false. When
 * showOnceUponAppStart is set and the view has an id, a timestamp stored under its resource entry
 * name hides it if it was already seen since the last app start. Touches always go to the close
 * button and can be withheld from the content.
 */
package ui.customviews.special

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import app.activity.ActivityUtils
import app.activity.ViewUtils
import app.activity.ActivityProvider
import app.preferences.PreferenceHelpers
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import app.ui.helpers.ViewExtensions
import app.ui.helpers.isOnline as isOnlineOf

@Keep
class ConditionalView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resource id of the close button, or -1 for none. The button is looked up in this view first,
     * then in the activity.
     */
    var closeButtonId = -1
    /**
     * A class name passed to Class.forName, so the nested classes below must be named by their
     * binary name, which uses '$'.
     */
    var condition: String? = null
    /**
     * When false, touches never reach the children, though the close button still receives them.
     */
    var touchable = true
    var showOnceUponAppStart = false

    init {
        ViewUtils.findStyleableArray(this, this)?.let {
            val typedArray = context.obtainStyledAttributes(attrs, it, defStyleAttr, 0)

            // Content is inflated before the close button is searched for, so a button inside the
            // content layout can be found.
            val contentId = typedArray.getResourceId(2, -1)
            if (contentId != -1) {
                inflate(context, contentId, this)
            }
            closeButtonId = typedArray.getResourceId(0, -1)
            condition = typedArray.getString(1)
            touchable = typedArray.getBoolean(4, true)
            showOnceUponAppStart = typedArray.getBoolean(3, false)
            typedArray.recycle()
        }

        // A click detaches this view from its parent; nothing is hidden or stored.
        closeButton?.setOnClickListener {
            (parent as ViewGroup?)?.removeView(this@ConditionalView)
        }
        // Without a configured close button, any view with id bt_close here or in the activity is
        // hidden. Lookup errors are logged and ignored.
        if (closeButtonId == -1) {
            (findViewById<View>(R.id.bt_close) ?: try {
                ActivityProvider.getActivity(this).findViewById<View>(R.id.bt_close)
            } catch (e: Exception) {
                Timber.e(e)
                null
            })?.let { ViewExtensions.hide(it) }
        }
        // Skipped in the layout editor, so the preview is not hidden and no preferences are
        // written.
        ViewUtils.runIfNotInEditMode(this) {
            val currentTimestamp: Long = System.currentTimeMillis()
            // A real id is required because the preference key is its resource entry name plus "_"
            // and LAST_SEEN.
            if (showOnceUponAppStart && id != -1) {
                val preferences = ViewUtils.getPreferences(this@ConditionalView)
                val entryName = try {
                    preferences.context.resources.getResourceEntryName(id)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                // A missing entry name or stored value falls back to 0, so a first showing is
                // never hidden.
                val lastSeen = if (entryName != null) {
                    PreferenceHelpers.getSharedPreferences(preferences)
                            .getLong(entryName + "_" + LAST_SEEN, 0L)
                } else {
                    0L
                }
                // Hide the view when it was already seen since the latest app start
                if (ViewUtils.getPreferences(this@ConditionalView).lastAPPStart <= lastSeen) {
                    // With the last app start at 1000, a stored 1200 hides the view, while a stored
                    // 900 leaves it as is.
                    ViewExtensions.hide(this@ConditionalView)
                }
                // The current time is stored on every construction, after the check. A later view
                // with the same id built in the same app start therefore finds a value not below
                // lastAPPStart and is hidden.
                val writePreferences = ViewUtils.getPreferences(this@ConditionalView)
                val writeEntryName = try {
                    writePreferences.context.resources.getResourceEntryName(id)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                if (writeEntryName != null) {
                    PreferenceHelpers.putPreference(
                            PreferenceHelpers.getSharedPreferences(writePreferences),
                            writeEntryName + "_" + LAST_SEEN, currentTimestamp
                    )
                }
            }
        }
    }

    // The condition is the class name of a Condition implementation, instantiated by reflection
    @MainThread
    private fun applyCondition(condition: String?) {
        try {
            // In edit mode, or with a null condition, visibility is left unchanged.
            if (!isInEditMode && condition != null) {
                // newInstance needs a public no-argument constructor. A missing class, or a class
                // that does not implement Condition, throws and ends in the catch below.
                val instance: Any? = Class.forName(condition).newInstance()
                instance?.let {
                    // This runs on attach, so a false result shows the view again even if the
                    // show-once check in init hid it.
                    if ((instance as Condition).applyCondition(this)) {
                        ViewExtensions.hide(this)
                    } else {
                        ViewExtensions.show(this)
                    }
                }
            }
        } catch (paramE: Exception) {
            Timber.e(paramE)
            // The red Snackbar appears only while the view is resumed; otherwise the error is just
            // logged.
            if (ViewExtensions.isResumed(this))
                Snackbar.make(
                        this, ViewExtensions.getString(this, R.string.default_error_message), Snackbar.LENGTH_LONG
                ).apply {
                    view.setBackgroundColor(
                            Color.RED
                    )
                    this.setTextColor(ViewUtils.resolveColor(R.color.white, this@ConditionalView))
                    this.show()
                }
        }
    }

    @MainThread
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The close button sees every event first, whatever touchable is, and its return value is
        // ignored.
        closeButton?.dispatchTouchEvent(event)
        // Returning true marks the event as handled, so children receive nothing while touchable
        // is false.
        return if (touchable) {
            super.dispatchTouchEvent(event)
        } else true
    }

    val closeButton: View?
        get() {
            // Resolved again on every access with no caching, so a button added later is still
            // found.
            return if (closeButtonId != -1) {
                findViewById<View>(closeButtonId) ?: try {
                    ActivityProvider.getActivity(this).findViewById<View>(closeButtonId)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } else {
                null
            }
        }

    @MainThread
    override fun invalidate() {
        // Every invalidate, including redraw requests from elsewhere, reruns the reflective lookup
        // and the condition.
        super.invalidate()
        applyCondition(condition)
    }

    @MainThread
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach and configuration changes go through invalidate, so the condition is checked
        // again at those points.
        invalidate()
    }

    @MainThread
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        invalidate()
    }

    /**
     * Kept so the class can be found by name through reflection. As with every Condition here, a
     * true result hides the view.
     */
    @Keep
    class CONDITION_HAS_GOOGLE_PLAYSTORE : Condition {
        @Keep
        override fun applyCondition(view: ConditionalView): Boolean {
            // Hides the view when the Play Store is installed.
            return ActivityUtils.isPlayStoreInstalled(
                    view.context
            )
        }
    }

    @Keep
    class CONDITION_HAS_GOOGLE_SERVICES : Condition {
        @Keep
        override fun applyCondition(view: ConditionalView): Boolean {
            // Returns true, which hides the view, only when Play Services reports SUCCESS for the
            // activity found from the context.
            return GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(
                            ActivityUtils.findAppCompatActivity
                                (
                                    view.context
                            )
                    ) == ConnectionResult
                    .SUCCESS
        }
    }

    @Keep
    class CONDITION_HAS_GPLAYSTORE_AND_GSERVICES : Condition {
        @Keep
        override fun applyCondition(view: ConditionalView): Boolean {
            val hasGPlayStore: Boolean =
                    ActivityUtils.isPlayStoreInstalled(
                            view.context
                    )

            // The non-short-circuit `and` evaluates both sides and hides the view only when the
            // services and the store are both present.
            return (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(
                            ActivityUtils.findAppCompatActivity
                                (
                                    view.context
                            )
                    ) == ConnectionResult.SUCCESS) and
                    hasGPlayStore
        }
    }

    @Keep
    class CONDITION_IS_NOT_ONLINE : Condition {
        @Keep
        override fun applyCondition(view: ConditionalView): Boolean {
            // Hides the view while the device is online, so it appears only when offline.
            return isOnline(
                    view.context
            )
        }
    }

    @Keep
    class CONDITION_IS_ONLINE : Condition {
        @Keep
        override fun applyCondition(view: ConditionalView): Boolean {
            // Hides the view while the device is offline.
            return !isOnline(
                    view.context
            )
        }
    }

    @Keep
    interface Condition {
        @Keep
        fun applyCondition(view: ConditionalView): Boolean
    }

    companion object {
        /**
         * Suffix of the per-view preference key, joined to the entry name with an underscore.
         */
        const val LAST_SEEN = "LAST_SEEN"
    }
}

/**
 * Delegates to the isOnline extension, which is imported under another name so it does not clash
 * with this function.
 */
private fun isOnline(context: Context): Boolean = context.isOnlineOf()
