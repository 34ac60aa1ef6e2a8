package views

import android.view.View

object ViewUtils {
    /**
     * Ties [presenter] to [view]'s time on screen: it is told when the view is attached to a window
     * (at once, when it already is) and when it is detached.
     */
    fun attach(view: View, presenter: View.OnAttachStateChangeListener) {
        view.addOnAttachStateChangeListener(presenter)
        if (view.isAttachedToWindow) presenter.onViewAttachedToWindow(view)
    }
}
