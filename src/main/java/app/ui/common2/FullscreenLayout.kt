/*
 * Hosts compose content in its own application panel window that fills the screen over the window
 * of the view it came from. It joins the caller's composition and takes on that view's lifecycle
 * and saved-state owners before showing the given content. A back press, tracked from down to up,
 * calls the mutable onDismiss.
 */
package app.ui.common2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

@SuppressLint("ViewConstructor")
class FullscreenLayout(
    parent: CompositionContext,
    private val composeView: View,
    var onDismiss: () -> Unit,
    private val content: @Composable () -> Unit
) : AbstractComposeView(composeView.context) {
    val windowManager = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val params = WindowManager.LayoutParams().apply {
        gravity = Gravity.CENTER
        type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        token = composeView.applicationWindowToken
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // A translucent format keeps the content's alpha, and FLAG_LAYOUT_NO_LIMITS lets the
        // window extend past the screen bounds.
        format = PixelFormat.TRANSLUCENT
        flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    /**
     * Runs at construction, before the window manager attaches the view, so the composition can
     * link to the caller's context and find the host view's owners, which this separate window
     * lacks.
     */
    init {
        this.setParentCompositionContext(parent)
        this.id = android.R.id.content
        this.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        this.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
    }

    @Composable
    override fun Content() {
        content()
    }

    /**
     * Only a full back press dismisses. The first non-repeated down starts tracking and is
     * consumed, and the matching up, if still tracked and not canceled, calls onDismiss.
     * Everything else goes to default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyDispatcherState == null) {
                return super.dispatchKeyEvent(event)
            }

            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                keyDispatcherState?.startTracking(event, this)
                return true
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (keyDispatcherState?.isTracking(event) == true && !event.isCanceled) {
                    onDismiss()
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }
}
