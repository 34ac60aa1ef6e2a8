package app.callbacks

import android.view.View

/**
 * Ends the tour: hides the container that held it. The kind is the tour variant of the caller;
 * every variant ends the same way.
 */
class FinishCallback(private val container: View, private val kind: Int) : () -> Unit {
    override fun invoke() {
        container.visibility = View.GONE
    }
}
