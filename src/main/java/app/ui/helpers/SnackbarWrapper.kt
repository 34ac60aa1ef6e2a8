package app.ui.helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a long snackbar with [message] on this view; its action button reads [actionText] and runs
 * [action].
 */
fun View.snackbarWrapper(message: String, actionText: String, action: () -> Unit) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setAction(actionText) { action() }
        .show()
}
