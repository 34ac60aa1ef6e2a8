package app.listupdate

import android.view.ViewTreeObserver
import ui.customviews.lists.zoomable.ZoomRecyclerView

// Reports the measured size once, after the first layout pass
class LayoutSizeListener(
    val view: ZoomRecyclerView,
    val onSize: (width: Int, height: Int) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
            // Removed before reporting, so later layout passes never call onSize again.
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            onSize(view.measuredWidth, view.measuredHeight)
        }
}
