/*
 * Two static helpers: one wraps an item in a one-element list, and one walks a view tree
 * depth-first and collects every SurfaceView into a caller-supplied list.
 */
package app.billing

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import java.util.Collections
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.CancellationException

import org.json.JSONException
import org.json.JSONObject

class CommonUtils(@JvmField val mode: Int) {

    companion object {
        @JvmStatic
        fun <T> wrapSingle(item: T): List<T> {
            // The returned list cannot be changed; add or remove throws
            // UnsupportedOperationException.
            return Collections.singletonList(item)
        }

        @JvmStatic
        fun collectSurfaceViews(view: View, result: ArrayList<View>) {
            if (view is SurfaceView) {
                result.add(view)
            }
            // The walk does not descend into a camera PreviewView, so any SurfaceView inside one
            // is never collected.
            if (view is ViewGroup && view.javaClass.name != "androidx.camera.view.PreviewView") {
                val viewGroup = view
                for (i in 0 until viewGroup.childCount) {
                    collectSurfaceViews(viewGroup.getChildAt(i), result)
                }
            }
        }
    }
}
