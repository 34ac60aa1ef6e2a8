/*
 * Wraps one of two single-argument actions behind a Function1, chosen by kind. Kind 0 treats the
 * argument as an Activity and restarts the target ScreenshotTask on it. Any other kind treats the
 * argument as a Boolean and sets the shopping-list badge on the bottom bar found under the target
 * CoordinatorLayout. Both branches return Unit.
 */
package app.session

import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.activity.ActivityProvider
import kotlin.jvm.internal.Lambda
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.customviews.toolbar.MaterialBottomBar

class ActionFunction(val target: Any?, val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // The casts assume kind 0 is paired with a ScreenshotTask target and an Activity
                // argument, and the other kind with a CoordinatorLayout and a Boolean; a mismatch
                // throws ClassCastException.
                val activity = p1 as Activity
                val screenshotTask = (target as ScreenshotTask)
                screenshotTask.screenTracker.locked = false
                // Passes true as the second start argument, unlike the false used when an activity
                // becomes ready in the lifecycle tracker.
                screenshotTask.start(activity, true)
              Unit
            }

            else -> {
                val showBadge = p1 as Boolean
                val parent = target as CoordinatorLayout
                // Looks in the layout's own subtree first, then falls back to the host activity's
                // views; a failed activity lookup is logged and leaves bar null, so the badge call
                // is skipped.
                val bar = parent.findViewById<View?>(R.id.bottom_bar)
                    ?: try {
                        ActivityProvider.getActivity(parent)
                            .findViewById<View?>(R.id.bottom_bar)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                (bar as MaterialBottomBar?)?.setTopBadgeShoppingListItem(showBadge)
               Unit
            }
        }
    }
}
