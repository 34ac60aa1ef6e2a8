package helpers.view

import android.view.View
import android.view.ViewGroup

/** The binder a view's attached life hands out. */
typealias AttachedBinder = attach.AttachInfo

/**
 * Runs [block] each time the view is attached to a window (at once if it already is), with a binder
 * whose subscriptions end when the view is detached.
 */
fun View.whenAttached(block: (AttachedBinder) -> Unit) {
    var binder: AttachedBinder? = null
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            binder?.unbind()
            binder = AttachedBinder().also(block)
        }

        override fun onViewDetachedFromWindow(v: View) {
            binder?.unbind()
            binder = null
        }
    }
    addOnAttachStateChangeListener(listener)
    if (isAttachedToWindow) listener.onViewAttachedToWindow(this)
}

/** Takes the view out of its parent, if it has one, then hands it to [then]. */
infix fun <T : View> T.removeFromParent(then: (T) -> Unit) {
    (parent as? ViewGroup)?.removeView(this)
    then(this)
}
