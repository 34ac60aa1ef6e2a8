package views

import android.view.View
import androidx.core.view.doOnLayout
import attach.AttachInfo
import helpers.view.whenAttached

/**
 * Runs [block] once the view has been laid out, with a binder whose subscriptions last while the
 * view stays attached.
 */
fun <V : View> V.whenLaidOut(block: (V, AttachInfo) -> Unit) {
    doOnLayout {
        whenAttached { binder -> block(this, binder) }
    }
}
