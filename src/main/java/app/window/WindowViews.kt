/*
 * Reads the window manager's internal root-view and layout-parameter lists by reflection. For each
 * root view that is shown, it returns a MaskConfig holding the view, its on-screen bounds and its
 * layout params.
 */
package app.window

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import mask.MaskConfig

object WindowViews {
    @JvmStatic
    fun collectWindowViews(activity: Activity): ArrayList<MaskConfig> {
        val rectList = ArrayList<MaskConfig>()
        // Falls back to the global window manager when the wrapped one cannot be read
        var windowManager: Any?
        try {
            ReflectionHelpers.hasField(activity.windowManager::class.java, "mWindowManager")
            windowManager = ReflectionHelpers.getField<Any>(activity.windowManager, "mWindowManager")
        } catch (ex: Throwable) {
            windowManager = ReflectionHelpers.getField(activity.windowManager, "mGlobal")
        }
        // Both lists come from whichever object was chosen above. The two lists are paired by
        // index, so entry i of each must describe the same window.
        val mViews = ReflectionHelpers.getFieldValue<Any>(windowManager, "mRoots") as List<Any>
        val mParams = ReflectionHelpers.getFieldValue<Any>(windowManager, "mParams") as List<WindowManager.LayoutParams>
        val roots = mViews.toTypedArray()
        val params = mParams.toTypedArray()
        // The loop count comes from the roots list alone, so params needs at least as many
        // entries.
        val size = roots.size
        for (index in 0 until size) {
            val view = ReflectionHelpers.getFieldValue<View>(roots[index], "mView")
            val location = IntArray(2)
            // The location is read for every root, but only shown views are kept.
            view.getLocationOnScreen(location)
            if (view.isShown) {
                rectList.add(
                    MaskConfig(view,
                    Rect(location[0], location[1], location[0] + view.width, location[1] + view.height),
                    params[index])
                )
            }
        }
        return rectList
    }
}
