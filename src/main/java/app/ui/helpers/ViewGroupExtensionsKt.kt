/*
 * ViewGroup helpers to list direct children, show children by id and inflate layouts into the
 * group.
 */
package app.ui.helpers

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/**
 * Direct children whose id is listed become VISIBLE and all others GONE; an empty list hides them
 * all.
 */
fun ViewGroup.setVisibilityByIds(@IdRes vararg idArr: Int) {
    for (view in children) {
        view.setVisible(idArr.contains(view.id))
    }
}

fun ViewGroup.inflateLayout(@LayoutRes i: Int): View =
    context.inflateView(i, this, false)

/** [setVisibilityByIds] called with the parent as the first argument. */
@JvmName("setVisibilityByIdsOf")
fun setVisibilityByIds(viewGroup: ViewGroup, @IdRes vararg idArr: Int) = viewGroup.setVisibilityByIds(*idArr)
